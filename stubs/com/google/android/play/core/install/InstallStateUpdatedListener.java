package com.google.android.play.core.install;

/** Stand-in for the app store library's install state callback. */
public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
