/*
 * Jumps to the main screen only if no splash ad has been shown. CsjSplashAdListener sets the shown
 * flag when it attaches the ad view.
 */
package ads.callbacks;

import android.util.Log;

import com.tallalia.dsad.SplashActivity;

public class SplashTimeoutJumpTask implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutJumpTask(SplashActivity act){
        activity = act;
    }

    @Override
    public void run() {
        Log.d("dsAd", "开屏广告加载超时，自动跳转");
        if (!SplashActivity.isSplashShown(activity)) {
            SplashActivity.jumpToMain(activity);
        }
    }
}
