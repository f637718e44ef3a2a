package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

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
        launch();
        idle(1000);
        assertNull(promptView());
        idle(1000);
        View modePrompt = promptView();
        assertNotNull(modePrompt);
        assertTrue(activity.hasPendingChanges());
        assertFalse(activity.isReadyToClose());

        // A touch outside the prompt dismisses it, and the input prompt follows.
        touch(modePrompt, 1, modePrompt.getHeight() - 1);
        assertNull(promptView());
        idle(1600);
        assertNotNull(promptView());
        assertTrue(activity.isReadyToClose());
        touch(promptView(), 1, promptView().getHeight() - 1);
        assertNull(promptView());

        tapMode(R.id.midChip);
        enter("80", "2", "1");
        calculate();
        idle(1000);
        assertNotNull(promptView());
        assertTrue(activity.isLandscape());

        launch();
        idle(3000);
        assertNull(promptView());
    }
}
