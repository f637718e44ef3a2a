package com.mopub.common.privacy;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's consent manager; no ad service is reached. By default no consent dialog
 * is needed. The dialog loads at once, and showing it only marks it shown. Granting or revoking
 * consent tells every subscriber of the change.
 */
public class PersonalInfoManager {

    private final List<ConsentStatusChangeListener> listeners = new ArrayList<>();
    private ConsentStatus status = ConsentStatus.UNKNOWN;
    private boolean consentDialogNeeded;
    private boolean dialogLoaded;
    private boolean dialogShown;

    public boolean shouldShowConsentDialog() {
        return consentDialogNeeded;
    }

    public void setConsentDialogNeeded(boolean needed) {
        consentDialogNeeded = needed;
        dialogLoaded = false;
        dialogShown = false;
    }

    public void loadConsentDialog(ConsentDialogListener listener) {
        dialogLoaded = true;
        listener.onConsentDialogLoaded();
    }

    public boolean showConsentDialog() {
        dialogShown = dialogLoaded;
        return dialogShown;
    }

    public boolean isConsentDialogShown() {
        return dialogShown;
    }

    public boolean canCollectPersonalInformation() {
        return status == ConsentStatus.EXPLICIT_YES;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void grantConsent() {
        changeStatus(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        changeStatus(ConsentStatus.EXPLICIT_NO);
    }

    private void changeStatus(ConsentStatus newStatus) {
        ConsentStatus oldStatus = status;
        status = newStatus;
        consentDialogNeeded = false;
        dialogShown = false;
        for (ConsentStatusChangeListener listener : new ArrayList<>(listeners)) {
            listener.onConsentStateChange(oldStatus, newStatus, canCollectPersonalInformation());
        }
    }
}
