/*
 * Listens to a ylh unified interstitial that serves full videos for one DsAdManager. onADReceive
 * marks the full video ready, and onNoAD and onADClosed clear that flag. Exposure calls the
 * interstitial listener's onStart, and close calls its onClose and then loadAdsFor. Unlike the csj
 * full-video close path, the interstitial listener stays registered after close.
 */
package ads.callbacks;

import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class YlhFullVideoAdListener implements UnifiedInterstitialADListener {
    public final DsAdManager adManager;

    public YlhFullVideoAdListener(DsAdManager manager) {
        adManager = manager;
    }

    @Override
    public void onADClicked() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onADClicked");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_ivideo", "clicked");
    }

    @Override
    public void onADClosed() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onADClosed");
        }
        // Readiness is cleared on close, not on display, so the flag stays true while the ad is on
        // screen.
        DsAdManager.setYlhFullvideoReady(adManager, false);
        if (DsAdManager.getInterstitialListener(adManager) != null) {
            DsAdManager.getInterstitialListener(adManager).onClose();
        }
        DsAdManager.loadAdsFor(adManager);
    }

    @Override
    public void onADExposure() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onADExposure");
        }
        // Sends the same opened event as onADOpened; only this callback calls the interstitial
        // listener's onStart.
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_ivideo", "opened");
        if (DsAdManager.getInterstitialListener(adManager) != null) {
            DsAdManager.getInterstitialListener(adManager).onStart();
        }
    }

    @Override
    public void onADLeftApplication() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onADLeftApplication");
        }
    }

    @Override
    public void onADOpened() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onADOpened");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_ivideo", "opened");
    }

    @Override
    public void onADReceive() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onADReceive");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_ivideo", "Load_success");
        // Readiness is set on receipt; this class stores no ad object, unlike the csj full-video
        // loader.
        DsAdManager.setYlhFullvideoReady(adManager, true);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onNoAD");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_ivideo", "Load_fail");
        // A failed load clears readiness without calling loadAdsFor.
        DsAdManager.setYlhFullvideoReady(adManager, false);
    }

    @Override
    public void onVideoCached() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh fullvideo onVideoCached");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_ivideo", "onVideoCached");
    }
}
