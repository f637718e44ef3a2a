/*
 * Handles the result of a Play Core update check. The info is always stored on the main activity.
 * When an update is available and the flexible type is allowed, the activity is registered for
 * install state updates and the update flow starts.
 */
package app.calc;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

public class AppUpdateSuccessListener implements OnSuccessListener {

    public final MainActivity activity;

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast assumes the task yields an AppUpdateInfo; any other result type throws
        // ClassCastException.
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
        final MainActivity screen = activity;
        screen.appUpdateInfo = appUpdateInfo;
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && screen.appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // Without an update manager, registration is skipped but the flow still starts.
            if (screen.appUpdateManager != null) {
                screen.appUpdateManager.registerListener(screen);
            }
            MainActivity.startUpdateFlow(screen);
        }
    }
}
