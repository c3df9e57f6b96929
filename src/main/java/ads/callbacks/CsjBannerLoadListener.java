/*
 * Serves as both the load listener and the interaction listener of a CSJ express banner: a load
 * hands its first ad back to this same object for rendering, and the rendered view goes into the
 * manager's banner container. Each outcome is sent as a Umeng event under csj_banner.
 */
package ads.callbacks;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CsjBannerLoadListener implements TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    public final DsAdManager adManager;

    public CsjBannerLoadListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onError(int code, String s) {
        Log.e("dsAd", "csj banner OnError, code:" + code + ", s:" + s);
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_banner", "Load_fail");
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad is used, so a null first entry counts as an empty load even when later
        // entries exist.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            Log.e("dsAd", "csj banner onNativeExpressAdLoad, ads count 0");
            MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_banner", "Load_fail_fin1");
            return;
        }
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_banner", "Load_success");
        // Registered before render() so that the render result reaches this object.
        list.get(0).setExpressInteractionListener(this);
        list.get(0).render();
    }

    @Override
    public void onAdClicked(View view, int type) {
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_banner", "clicked");
    }

    @Override
    public void onAdShow(View view, int type) {
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_banner", "show");
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        Log.e("dsAd", "csj banner onRenderFail, code:" + i + "s:" + s);
        // The code becomes part of the event name, e.g. code 107 gives render_fail_107.
        MobclickAgent.onEvent(DsAdManager.getActivity(adManager), "csj_banner", "render_fail_" + i);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (DsAdManager.isDebug(adManager)) {
            Log.d("dsAd", "csj banner onRenderSuccess");
        }
        // A banner hidden while rendering leaves bannerShowing false, so the late view is dropped;
        // clearing first keeps at most one banner in the container.
        if (adManager.bannerShowing && adManager.bannerContainer != null) {
            adManager.bannerContainer.removeAllViews();
            adManager.bannerContainer.addView(view);
        }
    }
}
