/*
 * Answers update checks from two static flags that outlive any one manager, so a test that sets
 * them must clear them afterwards.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app store's in-app update service; no store is reached. By default it answers
 * that no update is available. Only a test's own call to setUpdateAvailable offers a flexible
 * update, or to setCheckFailing makes the check fail; finishDownload then reports the started
 * update downloaded to the registered listeners.
 */
public class AppUpdateManager {

    private static boolean updateAvailable;
    private static boolean checkFailing;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();
    private int installStatus = InstallStatus.UNKNOWN;
    private boolean flowStarted;
    private boolean completed;

    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    public static void setCheckFailing(boolean failing) {
        checkFailing = failing;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        if (checkFailing) {
            return Task.failed(new IllegalStateException("The update check failed."));
        }
        int availability = updateAvailable ? UpdateAvailability.UPDATE_AVAILABLE
                : UpdateAvailability.UPDATE_NOT_AVAILABLE;
        return Task.succeeded(new AppUpdateInfo(availability, installStatus));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
        if (!info.isUpdateTypeAllowed(type)) {
            return false;
        }
        flowStarted = true;
        installStatus = InstallStatus.PENDING;
        return true;
    }

    public void finishDownload() {
        if (!flowStarted) {
            return;
        }
        installStatus = InstallStatus.DOWNLOADED;
        for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
            listener.onStateUpdate(new InstallState(installStatus));
        }
    }

    /**
     * Here completing only marks the update installed, whereas the Play Core library restarts the
     * app to install the downloaded update.
     */
    public void completeUpdate() {
        if (installStatus == InstallStatus.DOWNLOADED) {
            installStatus = InstallStatus.INSTALLED;
            completed = true;
        }
    }

    public boolean isUpdateFlowStarted() {
        return flowStarted;
    }

    public boolean isUpdateCompleted() {
        return completed;
    }
}
