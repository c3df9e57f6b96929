/*
 * Runnable that, once run, logs and removes every view from the manager's banner container, taking
 * a shown banner off screen.
 */
package ads.callbacks;

import android.util.Log;

//自有横幅显示时间到，移除
public class BannerCloseTask implements Runnable {
    public final DsAdManager adManager;

    public BannerCloseTask(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void run() {
        Log.d("dsAd", "DsBanner close");
        adManager.bannerContainer.removeAllViews();
    }
}
