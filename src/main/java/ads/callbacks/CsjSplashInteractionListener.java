/*
 * Finishes the splash activity when the csj splash ad is clicked, skipped or its countdown ends; a
 * show only logs. Click, skip and show also send analytics events, while countdown end only logs.
 */
package ads.callbacks;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.umeng.analytics.MobclickAgent;

public class CsjSplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final CsjSplashAdListener adListener;

    public CsjSplashInteractionListener(CsjSplashAdListener listener){
        adListener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        Log.d("dsAd", "splash csj onAdClicked");
        MobclickAgent.onEvent(adListener.activity, "csj_splash", "clicked");
        // Finishes the activity directly rather than through SplashActivity.jumpToMain, which the
        // timeout tasks use.
        adListener.activity.finish();
    }

    @Override
    public void onAdShow(View view, int type) {
        Log.d("dsAd", "splash csj onAdShow");
        MobclickAgent.onEvent(adListener.activity, "csj_splash", "opened");
    }

    @Override
    public void onAdSkip() {
        Log.d("dsAd", "splash csj onAdSkip");
        MobclickAgent.onEvent(adListener.activity, "csj_splash", "skip");
        adListener.activity.finish();
    }

    @Override
    public void onAdTimeOver() {
        Log.d("dsAd", "csj 开屏广告倒计时结束");
        adListener.activity.finish();
    }
}
