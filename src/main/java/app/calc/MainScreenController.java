package app.calc;

import java.util.List;

/**
 * Screen operations for input, keyboard, loading, actions and searching Section items by
 * parameter or name.
 */
public interface MainScreenController {

    void clearInput();

    void refreshView();

    void onBackPressed();

    boolean isLandscape();

    void hideKeyboard();

    boolean isReadyToClose();

    boolean hasPendingChanges();

    boolean isInputActive();

    void setLoading(boolean isLoading);

    void setActionsEnabled(boolean isEnabled);

    List<Section> filterItems(Section parameter);

    void setSearchVisible(boolean isVisible);

    Section findItem(String name);
}
