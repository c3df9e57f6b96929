/*
 * Receives csj express interstitial loads. The first ad in the list is stored in the manager,
 * given a CsjPlaqueInteractionListener and rendered. Readiness is left to that listener's render
 * callbacks.
 */
package ads.callbacks;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CsjPlaqueLoadListener implements TTAdNative.NativeExpressAdListener {

    public final DsAdManager adManager;

    public CsjPlaqueLoadListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onError(int code, String s) {
        // Clears readiness and logs Load_fail without calling loadAdsFor.
        DsAdManager.setCsjPlaqueReady(adManager, false);
        Log.e("dsAd", "csj plaque OnError, code:" + code + ", s:" + s);
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_plaque", "Load_fail");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "csj plaque onNativeExpressAdLoad");
        }
        // Only the first entry is used. A null list, an empty list or a null first entry is logged
        // as Load_fail_fin1, and loadAdsFor is called.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            MobclickAgent.onEvent(DsAdManager.getActivity(adManager),"csj_plaque", "Load_fail_fin1");
            Log.e("dsAd", "csj plaque onNativeExpressAdLoad, ads count 0");
            DsAdManager.loadAdsFor(adManager);
            return;
        }
        TTNativeExpressAd adInfo = list.get(0);
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_plaque", "Load_success");
        DsAdManager.setCsjInteractionAd(adManager, adInfo);
        // The listener is attached before render() so the render outcome reaches the code that
        // sets the ready flag.
        DsAdManager.getCsjInteractionAd(adManager).setExpressInteractionListener(new CsjPlaqueInteractionListener(this));
        DsAdManager.getCsjInteractionAd(adManager).render();
    }
}
