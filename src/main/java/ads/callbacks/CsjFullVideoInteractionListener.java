/*
 * Handles display events of a loaded csj full-screen video ad, reaching the manager through the
 * loader's adManager field. Showing clears the csj full-video ready flag and calls the
 * interstitial listener's onStart. Closing calls its onClose, unregisters it and calls loadAdsFor.
 */
package ads.callbacks;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.umeng.analytics.MobclickAgent;

public class CsjFullVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final CsjFullVideoLoadListener fullVideoLoader;

    public CsjFullVideoInteractionListener(CsjFullVideoLoadListener listener){
        fullVideoLoader = listener;
    }

    @Override
    public void onAdClose() {
        if (DsAdManager.isDebug(fullVideoLoader.adManager)) {
            Log.d("dsAd", "csj fullvideo onAdClose ");
        }
        if (DsAdManager.getInterstitialListener(fullVideoLoader.adManager) != null) {
            DsAdManager.getInterstitialListener(fullVideoLoader.adManager).onClose();
            // The listener is cleared after onClose so that a later close event cannot notify the
            // same caller again.
            DsAdManager.setInterstitialListener(fullVideoLoader.adManager, null);
        }
        DsAdManager.loadAdsFor(fullVideoLoader.adManager);
    }

    @Override
    public void onAdShow() {
        // Cleared first, so once this ad is on screen the manager's flag no longer marks it as
        // ready.
        DsAdManager.setCsjFullvideoReady(fullVideoLoader.adManager, false);
        MobclickAgent.onEvent(DsAdManager.getActivity(fullVideoLoader.adManager), "csj_iVideo", "opened");
        if (DsAdManager.isDebug(fullVideoLoader.adManager)) {
            Log.d("dsAd", "csj fullvideo onAdShow ");
        }
        if (DsAdManager.getInterstitialListener(fullVideoLoader.adManager) != null) {
            DsAdManager.getInterstitialListener(fullVideoLoader.adManager).onStart();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        MobclickAgent.onEvent(DsAdManager.getActivity(fullVideoLoader.adManager), "csj_iVideo", "clicked");
    }

    /**
     * Skip and completion need no action here; the close callback alone ends the interstitial.
     */
    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoComplete() {
    }
}
