/*
 * Tracks a ylh unified interstitial ad for one DsAdManager by switching the ylh plaque ready flag
 * and sending analytics events. Unlike the full-video listener, this class does not call the
 * interstitial listener. Ready is set on receive and cleared on no-ad and on close, and only close
 * calls loadAdsFor.
 */
package ads.callbacks;

import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class YlhPlaqueAdListener implements UnifiedInterstitialADListener {
    public final DsAdManager adManager;

    public YlhPlaqueAdListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onADClicked() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onADClicked");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_plaque", "clicked");
    }

    @Override
    public void onADClosed() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onADClosed");
        }
        // Readiness stays true while the ad is displayed and is cleared here, before loadAdsFor is
        // called.
        DsAdManager.setYlhPlaqueReady(adManager, false);
        DsAdManager.loadAdsFor(adManager);
    }

    @Override
    public void onADExposure() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onADExposure");
        }
        // Exposure and open both send the same opened event.
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_plaque", "opened");
    }

    @Override
    public void onADLeftApplication() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onADLeftApplication");
        }
    }

    @Override
    public void onADOpened() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onADOpened");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_plaque", "opened");
    }

    @Override
    public void onADReceive() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onADReceive");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_plaque", "Load_success");
        // Readiness depends only on receipt; no render step gates it here, unlike the csj plaque.
        DsAdManager.setYlhPlaqueReady(adManager, true);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onNoAD");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_plaque", "Load_fail");
        // A load failure only clears readiness, and loadAdsFor is not called from this class.
        DsAdManager.setYlhPlaqueReady(adManager, false);
    }

    @Override
    public void onVideoCached() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh plaque onVideoCached");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_plaque", "onVideoCached");
    }
}
