/*
 * Runnable that prepares the YLH banner view if needed, then starts the manager's ad loading.
 */
package ads.callbacks;

import com.qq.e.ads.banner2.UnifiedBannerView;

//启动5秒后加载广告（含YLH横幅预加载）
public class DelayedStartTask implements Runnable {
    public final DsAdManager adManager;

    public DelayedStartTask(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void run() {
        // Skipped when no unit id is set or a view already exists, so repeated runs reuse one
        // view.
        if (!DsAdManager.ylhBannerUnitId.isEmpty() && adManager.ylhBannerView == null) {
            adManager.ylhBannerView = new UnifiedBannerView(adManager.activity, DsAdManager.ylhBannerUnitId, new YlhBannerLoadListener(adManager));
        }
        adManager.loadAds();
    }
}
