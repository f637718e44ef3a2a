package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stand-in for the app store library's factory of update managers. */
public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
