package com.google.android.play.core.tasks;

/** Stand-in for the app store library's failure callback. */
public interface OnFailureListener {

    void onFailure(Exception e);
}
