package com.mopub.common.privacy;

/** Stand-in for the ad SDK's consent change callback. */
public interface ConsentStatusChangeListener {

    void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus,
                              boolean canCollectPersonalInfo);
}
