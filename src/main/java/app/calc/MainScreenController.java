package app.calc;

import java.util.List;

/**
 * Screen operations for input, keyboard, loading, actions and searching UnitParam items by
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

    List<UnitParam> filterItems(UnitParam parameter);

    void setSearchVisible(boolean isVisible);

    UnitParam findItem(String name);
}
