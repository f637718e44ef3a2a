/*
 * Reacts to MoPub banner events for the main activity. A loaded banner makes the activity's banner
 * view visible; failure, click, expand and collapse events change no state.
 */
package app.calc;

import android.view.View;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wordpress.technicallynontech.gsmcalculator.MainActivity;

public class MoPubBannerListener implements MoPubView.BannerAdListener {

    public final MainActivity activity;

    public MoPubBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        // Uses the activity's banner view, not the banner argument, so that field must be set.
        this.activity.bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        errorCode.toString();
    }

    @Override
    public void onBannerClicked(MoPubView banner) {

    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {

    }
}
