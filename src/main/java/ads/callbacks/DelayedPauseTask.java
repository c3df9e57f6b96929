/*
 * Runnable that sets the shared static flag asking for a splash ad on the next resume.
 */
package ads.callbacks;

//切到后台后，回来时显示开屏
public class DelayedPauseTask implements Runnable {
    public final DsAdManager adManager;

    public DelayedPauseTask(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void run() {
        DsAdManager.showSplashOnResume = true;
    }
}
