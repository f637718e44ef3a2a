package com.mopub.common;

import com.mopub.common.privacy.PersonalInfoManager;

/**
 * Stand-in for the ad SDK's entry point; no ad service is reached. Initialisation finishes at once,
 * and the consent manager is one for the whole process.
 */
public final class MoPub {

    private static final PersonalInfoManager PERSONAL_INFO_MANAGER = new PersonalInfoManager();

    private MoPub() {
    }

    public static void initializeSdk(SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return PERSONAL_INFO_MANAGER;
    }
}
