package com.mopub.common;

/** Stand-in for the ad SDK's argument checks. */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
