/*
 * Jumps to the main screen unconditionally, unlike SplashTimeoutJumpTask, which first checks
 * whether a splash ad was shown.
 */
package ads.callbacks;

import android.util.Log;

import com.tallalia.dsad.SplashActivity;

public class SplashShowTimeoutTask implements Runnable{
    public final SplashActivity activity;

    public SplashShowTimeoutTask(SplashActivity act){
        activity = act;
    }

    @Override
    public void run() {
        Log.d("dsAd", "开屏广告展示超时，自动跳转");
        SplashActivity.jumpToMain(activity);
    }
}
