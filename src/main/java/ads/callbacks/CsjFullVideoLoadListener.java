/*
 * Receives load results for a csj full-screen video ad on behalf of one DsAdManager. A delivered
 * ad is marked ready and stored in the manager. It then gets a CsjFullVideoInteractionListener
 * built from this loader, which is how its display callbacks find the same manager.
 */
package ads.callbacks;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.umeng.analytics.MobclickAgent;

public class CsjFullVideoLoadListener implements TTAdNative.FullScreenVideoAdListener{

    public final DsAdManager adManager;

    public CsjFullVideoLoadListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onError(int code, String s) {
        // A load error clears the ready flag and records Load_fail. Unlike the null-ad case below,
        // it does not call loadAdsFor.
        DsAdManager.setCsjFullvideoReady(adManager, false);
        Log.e("dsAd", "csj fullvideo OnError, code:" + code + ", s:" + s);
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_iVideo", "Load_fail");
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        // A null ad counts as a failure: the event is logged and loadAdsFor is called before
        // returning, and the ready flag is left unchanged.
        if (ttFullScreenVideoAd == null) {
            if (DsAdManager.isDebug(adManager)) {
                Log.d("dsAd", "csj fullvideo onFullScreenVideoAdLoad error:null");
            }
            MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_iVideo", "Load_fail");
            DsAdManager.loadAdsFor(adManager);
            return;
        }
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "csj fullvideo onFullScreenVideoAdLoad ");
        }
        DsAdManager.setCsjFullvideoReady(adManager, true);
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_iVideo", "Load_success");
        DsAdManager.setCsjFullVideoAd(adManager, ttFullScreenVideoAd);
        // Reads the ad back from the manager and attaches the interaction listener, so that this
        // ad's show and close events reach the same manager.
        DsAdManager.getCsjFullVideoAd(adManager).setFullScreenVideoAdInteractionListener(new CsjFullVideoInteractionListener(this));
    }

    @Override
    public void onFullScreenVideoCached() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "csj fullvideo onFullScreenVideoCached ");
        }
    }
}
