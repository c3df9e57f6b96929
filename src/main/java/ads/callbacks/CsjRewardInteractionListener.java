/*
 * Turns csj reward video events into calls on the manager's reward listener. Reward verification
 * is held until close: onRewardVerify records it, and onAdClose then delivers onReward and
 * onClose, unregisters the listener and calls loadAdsFor. Each loaded ad gets a new instance, so
 * the flag starts false for every ad.
 */
package ads.callbacks;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;

public class CsjRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final CsjRewardLoadListener rewardLoader;

    /**
     * Last value passed to onRewardVerify; onAdClose reads it and resets it.
     */
    private boolean rewardVerified = false;

    public CsjRewardInteractionListener(CsjRewardLoadListener listener){
        rewardLoader = listener;
    }

    @Override
    public void onAdClose() {
        // Read and reset before the null check, so a verification never carries over to the next
        // close, even when no listener is registered.
        boolean verified = rewardVerified;
        rewardVerified = false;
        if (DsAdManager.getRewardListener(rewardLoader.adManager) == null) {
            return;
        }
        // Example: onRewardVerify(true, ...) followed by close gives onReward and then onClose;
        // with false, only onClose runs.
        if (verified) {
            DsAdManager.getRewardListener(rewardLoader.adManager).onReward();
        }
        DsAdManager.getRewardListener(rewardLoader.adManager).onClose();
        DsAdManager.setRewardListener(rewardLoader.adManager, null);
        DsAdManager.loadAdsFor(rewardLoader.adManager);
    }

    @Override
    public void onAdShow() {
        DsAdManager.setCsjRewardReady(rewardLoader.adManager, false);
        if (DsAdManager.getRewardListener(rewardLoader.adManager) != null) {
            DsAdManager.getRewardListener(rewardLoader.adManager).onStart();
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(rewardLoader.adManager), "csj_rVideo", "opened");
        if (DsAdManager.isDebug(rewardLoader.adManager)) {
            Log.d("dsAd", "csj reward onAdShow");
        }
    }

    @Override
    public void onAdVideoBarClick() {
        MobclickAgent.onEvent(DsAdManager.getActivity(rewardLoader.adManager), "csj_rVideo", "clicked");
    }

    @Override
    public void onRewardVerify(boolean b, int i, String s) {
        rewardVerified = b;
    }

    @Override
    public void onSkippedVideo() {
        if (DsAdManager.isDebug(rewardLoader.adManager)) {
            Log.d("dsAd", "csj reward onSkippedVideo");
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {
        if (DsAdManager.isDebug(rewardLoader.adManager)) {
            Log.e("dsAd", "csj reward onVideoError");
        }
        if (DsAdManager.getRewardListener(rewardLoader.adManager) != null) {
            // Passes fixed message and code strings and leaves the listener registered.
            DsAdManager.getRewardListener(rewardLoader.adManager).onError("unknow error", "1");
        }
    }
}
