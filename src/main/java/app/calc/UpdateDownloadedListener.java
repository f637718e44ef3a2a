/*
 * Checks a Play Core update info result. Only when the install status reports the update as
 * downloaded does it ask the main activity to complete the update; any other status is ignored.
 */
package app.calc;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

public class UpdateDownloadedListener implements OnSuccessListener {

    public final MainActivity activity;

    public UpdateDownloadedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AppUpdateInfo info = (AppUpdateInfo) result;
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            MainActivity.completeUpdate(activity);
        }
    }
}
