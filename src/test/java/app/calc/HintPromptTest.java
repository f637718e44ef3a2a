/*
 * Checks the hint prompts with nothing skipped. The mode, input and convert prompts appear in
 * turn, each sets its seen flag, and a second launch shows none. It also checks that a global
 * layout pass resets skipKeyboard, even after pause and resume.
 */
package app.calc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class HintPromptTest extends AppTestBase {

    private View promptView() {
        return activity.getWindow().getDecorView().findViewById(
                uk.co.samuelwall.materialtaptargetprompt.R.id.material_target_prompt_view);
    }

    private void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(600);
    }

    @Test
    public void promptsShowOnceInTurn() {
        // No flags are stored yet, so this launch shows prompts; the mode prompt appears between
        // one and two seconds after launch.
        launch();
        idle(1000);
        assertNull(promptView());
        idle(1000);
        View modePrompt = promptView();
        assertNotNull(modePrompt);
        // hasPendingChanges and isReadyToClose read the mode and input prompt flags.
        assertTrue(activity.hasPendingChanges());
        assertFalse(activity.isReadyToClose());

        // Pressing the focal area (the chip panel) brings the input prompt.
        ShadowHighlight highlight = (ShadowHighlight) fragment().weightPicker.getPromptBackground();
        int[] panel = new int[2];
        View chips = fragment().constraintLayout;
        chips.getLocationInWindow(panel);
        float x = panel[0] + chips.getWidth() / 2f;
        float y = panel[1] + chips.getHeight() / 2f;
        // The focal area covers the centre of the chip panel but not a point one pixel above the
        // canvas bottom.
        assertTrue(highlight.contains(x, y));
        assertFalse(highlight.contains(x, highlight.canvasRect.bottom - 1));
        touch(modePrompt, x, y);
        assertNull(promptView());
        idle(1600);
        assertNotNull(promptView());
        // The input prompt appears 1.6 seconds after the first one is dismissed, and its flag is
        // set by then.
        assertTrue(activity.isReadyToClose());

        // A touch outside the input prompt dismisses it and focuses the first field.
        touch(promptView(), 1, promptView().getHeight() - 1);
        assertNull(promptView());
        assertTrue(fragment().inputFields.get(0).hasFocus());

        tapMode(R.id.midChip);
        enter("80", "2", "1");
        calculate();
        idle(1000);
        assertNotNull(promptView());
        // isLandscape reads the convert prompt flag, which is set once that prompt shows after a
        // calculation.
        assertTrue(activity.isLandscape());

        launch();
        // All three flags are now stored, so no prompt shows.
        idle(3000);
        assertNull(promptView());
    }

    @Test
    public void layoutPassUpdatesSkipKeyboard() {
        skipPrompts();
        launch();
        fragment().skipKeyboard = true;
        fragment().coordinatorLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(300);
        // A global layout pass resets the flag.
        assertFalse(fragment().skipKeyboard);

        // Still listening after the screen was paused and resumed with its view kept.
        controller.pause().resume();
        fragment().skipKeyboard = true;
        fragment().coordinatorLayout.getViewTreeObserver().dispatchOnGlobalLayout();
        idle(300);
        assertFalse(fragment().skipKeyboard);
    }
}
