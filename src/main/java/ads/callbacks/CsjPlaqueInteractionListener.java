/*
 * Tracks rendering and display of a csj express interstitial ad. The ready flag becomes true only
 * in onRenderSuccess, because CsjPlaqueLoadListener stores the ad without marking it ready.
 * Showing and render failure both clear the flag and call loadAdsFor.
 */
package ads.callbacks;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;

public class CsjPlaqueInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{

    public final CsjPlaqueLoadListener plaqueLoader;

    public CsjPlaqueInteractionListener(CsjPlaqueLoadListener listener){
        plaqueLoader = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (DsAdManager.isDebug(plaqueLoader.adManager)) {
            Log.d("dsAd", "csj plaque onAdClicked");
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(plaqueLoader.adManager), "csj_plaque", "clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        if (DsAdManager.isDebug(plaqueLoader.adManager)) {
            Log.d("dsAd", "csj plaque onAdShow");
        }
        DsAdManager.setCsjPlaqueReady(plaqueLoader.adManager, false);
        MobclickAgent.onEvent(DsAdManager.getActivity(plaqueLoader.adManager), "csj_plaque", "show");
        // loadAdsFor is called at show time rather than at close, since this listener has no close
        // callback.
        DsAdManager.loadAdsFor(plaqueLoader.adManager);
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        Log.e("dsAd", "csj plaque OnError, code:" + i + "s:" + s);
        DsAdManager.setCsjPlaqueReady(plaqueLoader.adManager, false);
        // The render error code is appended to the event value; for example, code 107 gives
        // render_fail_107.
        MobclickAgent.onEvent(DsAdManager.getActivity(plaqueLoader.adManager), "csj_plaque", "render_fail_" + i);
        DsAdManager.loadAdsFor(plaqueLoader.adManager);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Only a successful render marks the ad ready, so an ad that loads but fails to render is
        // not marked ready by this class.
        DsAdManager.setCsjPlaqueReady(plaqueLoader.adManager, true);
        if (DsAdManager.isDebug(plaqueLoader.adManager)) {
            Log.d("dsAd", "csj plaque onRenderSuccess, width:" + width + ",height:" + height);
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(plaqueLoader.adManager), "csj_plaque", "renderSucc");
    }
}
