/*
 * Receives YLH banner load results, keeps the manager's ylhBannerReady flag in step with them and
 * reports each outcome as a Umeng ylh_banner event.
 */
package ads.callbacks;

import android.util.Log;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

public class YlhBannerLoadListener implements UnifiedBannerADListener {

    public final DsAdManager adManager;

    public YlhBannerLoadListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onADReceive() {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "ylh banner onADReceive");
        }
        adManager.ylhBannerReady = true;
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_banner", "Load_success");
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e("dsAd", "ylh banner onNoAD, " + adError.getErrorMsg() + ", code:" + adError.getErrorCode());
        // Cleared on failure too, so a later failure withdraws an earlier ready state.
        adManager.ylhBannerReady = false;
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "ylh_banner", "Load_fail");
    }
}
