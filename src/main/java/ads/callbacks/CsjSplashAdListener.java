/*
 * Handles the csj splash load for a SplashActivity. Errors and timeouts set the splash state to
 * stateShowing. A loaded ad's view is always stored, but it is placed in the container only if the
 * state already equals stateShowing. It is not placed, for example, after SplashDelayTask has set
 * stateDelayed.
 */
package ads.callbacks;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tallalia.dsad.SplashActivity;
import com.umeng.analytics.MobclickAgent;

public class CsjSplashAdListener implements TTAdNative.SplashAdListener {

    public final SplashActivity activity;

    public CsjSplashAdListener(SplashActivity act){
        activity = act;
    }

    @Override
    public void onError(int i, String s) {
        Log.e("dsAd", "splash csj onError:" + s);
        MobclickAgent.onEvent(activity, "csj_splash", "Load_error");
        SplashActivity.setSplashState(activity, AdConfig.stateShowing);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        Log.d("dsAd", "splash csj onSplashAdLoad");
        MobclickAgent.onEvent(activity, "csj_splash", "Load_success");
        // A null ad returns here and leaves the activity unchanged.
        if (ttSplashAd == null) {
            return;
        }
        SplashActivity.setSplashView(activity, ttSplashAd.getSplashView());
        if (SplashActivity.getSplashState(activity) == AdConfig.stateShowing) {
            Log.d("dsAd", "splash csj showing now");
            SplashActivity.setSplashShown(activity, true);
            // Clearing the container first leaves the ad view as its only child. The shown flag
            // set just above lets SplashTimeoutJumpTask skip its jump.
            SplashActivity.getSplashContainer(activity).removeAllViews();
            SplashActivity.getSplashContainer(activity).addView(SplashActivity.getSplashView(activity));
        } else {
            Log.d("dsAd", "splash csj no need to show now");
        }
        // The listener is attached in both branches, so the finishing callbacks of
        // CsjSplashInteractionListener also cover a view that was only stored.
        ttSplashAd.setSplashInteractionListener(new CsjSplashInteractionListener(this));
    }

    @Override
    public void onTimeout() {
        MobclickAgent.onEvent(activity, "csj_splash", "Load_time_out");
        Log.e("dsAd", "splash csj onTimeout");
        SplashActivity.setSplashState(activity, AdConfig.stateShowing);
    }
}
