/*
 * Listener that only reports a full-screen video's start and close, logging them in debug mode and
 * sending each as a dsAd tracking event through the manager.
 */
package ads.callbacks;

import android.util.Log;

import com.tallalia.dsad.DsADInterstitialListener;

//全屏视频代替插屏时的监听
public class PlaqueListener implements DsADInterstitialListener {
    public final DsAdManager adManager;

    public PlaqueListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onStart() {
        if (DsAdManager.isDebug(adManager))
            Log.d("dsAd", "plaque video onStart");
        DsAdManager.trackEvent(adManager, "dsAd", "plaqueVideoStart");
    }

    @Override
    public void onClose() {
        if (DsAdManager.isDebug(adManager))
            Log.d("dsAd", "plaque video onClose");
        DsAdManager.trackEvent(adManager, "dsAd", "plaqueVideoClose");
    }
}
