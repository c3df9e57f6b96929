/*
 * Receives csj reward video loads for one DsAdManager. A delivered ad is marked ready, stored, and
 * given its own CsjRewardInteractionListener built from this loader.
 */
package ads.callbacks;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

public class CsjRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final DsAdManager adManager;

    public CsjRewardLoadListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onError(int code, String s) {
        // A failed load clears readiness and logs Load_fail; loadAdsFor is not called here.
        DsAdManager.setCsjRewardReady(adManager, false);
        Log.e("dsAd", "csj reward OnError, code:" + code + ", s:" + s);
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_rVideo", "Load_fail");
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "csj reward onRewardVideoAdLoad");
        }
        DsAdManager.setCsjRewardReady(adManager, true);
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_rVideo", "Load_success");
        DsAdManager.setCsjRewardAd(adManager, ttRewardVideoAd);
        // Creating a new interaction listener for each ad gives every ad a fresh reward flag
        // instead of one flag shared across ads.
        DsAdManager.getCsjRewardAd(adManager).setRewardAdInteractionListener(new CsjRewardInteractionListener(this));
    }

    @Override
    public void onRewardVideoCached() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "csj reward onRewardVideoCached");
        }
    }
}
