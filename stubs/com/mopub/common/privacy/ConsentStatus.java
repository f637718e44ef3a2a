package com.mopub.common.privacy;

/** Stand-in for the ad SDK's consent states. */
public enum ConsentStatus {
    UNKNOWN,
    EXPLICIT_YES,
    EXPLICIT_NO
}
