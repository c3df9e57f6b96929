/*
 * Connects ylh reward video events to the manager's reward listener. onADLoad marks the video
 * loaded, and onADShow and onError clear that flag. Show calls the listener's onStart, and close
 * calls its onClose and then loadAdsFor.
 */
package ads.callbacks;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class YlhRewardVideoListener implements RewardVideoADListener {

    public final DsAdManager adManager;

    public YlhRewardVideoListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onADClick() {
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_video", "clicked");
    }

    @Override
    public void onADClose() {
        // The reward listener stays registered here, unlike in
        // CsjRewardInteractionListener.onAdClose.
        if (DsAdManager.getRewardListener(adManager) != null) {
            DsAdManager.getRewardListener(adManager).onClose();
        }
        DsAdManager.loadAdsFor(adManager);
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADLoad() {
        DsAdManager.setYlhRewardLoaded(adManager, true);
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh video onADLoad");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_video", "Load_success");
    }

    @Override
    public void onADShow() {
        // Cleared on show, so a displayed video is no longer marked as loaded.
        DsAdManager.setYlhRewardLoaded(adManager,  false);
        Log.d("dsAd", "ylh video onADShow");
        if (DsAdManager.getRewardListener(adManager) != null) {
            DsAdManager.getRewardListener(adManager).onStart();
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_video", "opened");
    }

    @Override
    public void onError(AdError adError) {
        DsAdManager.setYlhRewardLoaded(adManager,false);
        // Example: message m with code 7 logs "ylh video onError, m, code:7"; loadAdsFor is not
        // called.
        Log.e("dsAd", "ylh video onError, " + adError.getErrorMsg() + ", code:" + adError.getErrorCode());
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_video", "Load_fail");
    }

    @Override
    public void onReward() {
        // The reward is forwarded as soon as this callback fires, before close, unlike the csj
        // path, which waits for onAdClose.
        if (DsAdManager.getRewardListener(adManager) != null) {
            DsAdManager.getRewardListener(adManager).onReward();
        }
    }

    @Override
    public void onVideoCached() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh onVideoCached onADLoad");
        }
    }

    @Override
    public void onVideoComplete() {
        Log.d("dsAd", "ylh video onVideoComplete");
    }
}
