/*
 * Responds to a MoPub consent status change through the activity's personal info manager. If a
 * consent dialog is needed, it loads one with a listener that shows it once it is loaded.
 * Otherwise it loads a banner ad. Nothing happens when no manager is set.
 */
package app.calc;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

public class MoPubConsentChangeListener implements ConsentStatusChangeListener {

    public final MainActivity activity;

    public MoPubConsentChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentStateChange(ConsentStatus oldConsentStatus,
                                     ConsentStatus newConsentStatus, boolean canCollectPersonalInfo) {
        newConsentStatus.name();
        PersonalInfoManager manager = this.activity.personalInfoManager;
        if (manager != null) {
            if (manager.shouldShowConsentDialog()) {
                this.activity.personalInfoManager.loadConsentDialog(new MoPubConsentDialogListener(this.activity));
            } else {
                this.activity.bannerView.loadAd();
            }
        }
    }
}
