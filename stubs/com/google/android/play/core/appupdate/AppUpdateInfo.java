/*
 * Carries an update check's availability and install status exactly as its constructor receives
 * them.
 */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/** Stand-in for the app store library's update check result. Only flexible updates are offered. */
public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    public AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    public boolean isUpdateTypeAllowed(int type) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE && type == AppUpdateType.FLEXIBLE;
    }
}
