/*
 * Shows the MoPub consent dialog once it has loaded, through the activity's personal info manager,
 * and does nothing when no manager is set. A failed load leaves the dialog unshown and loads no
 * ad.
 */
package app.calc;

import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

public class MoPubConsentDialogListener implements ConsentDialogListener {

    public final MainActivity activity;

    public MoPubConsentDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentDialogLoaded() {
        final PersonalInfoManager manager = this.activity.personalInfoManager;
        if (manager != null) {
            manager.showConsentDialog();
        }
    }

    @Override
    public void onConsentDialogLoadFailed(MoPubErrorCode errorCode) {
        errorCode.name();
    }
}
