/*
 * After each global layout pass, waits 250 ms and then estimates whether the soft keyboard is
 * open. It compares the visible window frame with the root view's height and stores the result in
 * the fragment's skipKeyboard flag.
 */
package app.calc;

import android.graphics.Rect;
import android.os.Handler;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CalculationFragment activity;

    public KeyboardVisibilityListener(CalculationFragment context) {
        this.activity = context;
    }

    @Override
    public void onGlobalLayout() {
        // A Handler made without a Looper binds to the calling thread, which is the UI thread for
        // layout callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Rect r = new Rect();
                activity.coordinatorLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = activity.coordinatorLayout.getRootView().getHeight();

                // For example, a 2000 px screen with r.bottom at 1200 gives 800. That is more than
                // 300 (15%), so skipKeyboard becomes true.
                int keypadHeight = screenHeight - r.bottom;

                activity.isHostAttached();

                // The keyboard counts as shown when it covers more than 15% of the screen
                activity.skipKeyboard = keypadHeight > screenHeight * 0.15;

                if(activity.isHostAttached()) {
                    boolean keyboardShown = activity.skipKeyboard;
                }
            }
        }, 250);
    }
}
