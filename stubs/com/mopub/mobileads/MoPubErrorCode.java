package com.mopub.mobileads;

/** Stand-in for the ad SDK's error codes. */
public enum MoPubErrorCode {
    NO_FILL,
    INTERNAL_ERROR
}
