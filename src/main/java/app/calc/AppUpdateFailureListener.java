/*
 * Holds the main activity for a Play Core update-check failure callback. onFailure ignores the
 * exception, so a failed check changes no state.
 */
package app.calc;

import com.google.android.play.core.tasks.OnFailureListener;
import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

public class AppUpdateFailureListener implements OnFailureListener {

    public final MainActivity activity;

    public AppUpdateFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
    }
}
