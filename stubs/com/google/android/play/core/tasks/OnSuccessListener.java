package com.google.android.play.core.tasks;

/** Stand-in for the app store library's success callback. */
public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
