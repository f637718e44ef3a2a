package com.google.android.play.core.install.model;

/** Stand-in for the app store library's install states. */
public final class InstallStatus {

    public static final int UNKNOWN = 0;
    public static final int PENDING = 1;
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
