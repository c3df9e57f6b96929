/*
 * Sets the splash state to stateDelayed; after that, a splash ad that CsjSplashAdListener receives
 * is stored but not attached.
 */
package ads.callbacks;

import com.tallalia.dsad.SplashActivity;

public class SplashDelayTask implements Runnable {
    public final SplashActivity activity;

    public SplashDelayTask(SplashActivity act){
        activity = act;
    }

    @Override
    public void run() {
        SplashActivity.setSplashState(activity, AdConfig.stateDelayed);
    }
}
