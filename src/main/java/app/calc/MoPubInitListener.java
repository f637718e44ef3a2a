/*
 * Runs after the MoPub SDK finishes initializing. With a personal info manager present, it either
 * loads the consent dialog, whose listener shows it, or, when no dialog is needed, loads the
 * banner ad.
 */
package app.calc;

import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

public class MoPubInitListener implements SdkInitializationListener {

    public final MainActivity activity;

    public MoPubInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationFinished() {
        final PersonalInfoManager manager = this.activity.personalInfoManager;
        if (manager != null) {
            if (manager.shouldShowConsentDialog()) {
                this.activity.personalInfoManager.loadConsentDialog(new MoPubConsentDialogListener(activity));
            } else {
                final MainActivity local = this.activity;
                local.personalInfoManager.canCollectPersonalInformation();
                // A missing banner view skips the ad load rather than failing; the consent dialog
                // path loads no ad here.
                if (local.bannerView != null) {
                    local.bannerView.loadAd();
                }
            }
        }
    }
}
