/*
 * Loads the self-promotion plaque picture from AdConfig.bannerUrl off the UI thread and, on
 * success, stores it with its link and label in DsAdManager before marking the plaque ready.
 */
package ads.callbacks;

import android.graphics.Bitmap;
import android.util.Log;

//后台加载自有插屏图片
public class PlaqueLoadTask implements Runnable {
    public final DsAdManager adManager;

    public PlaqueLoadTask(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void run() {
        Bitmap bitmap = AdConfig.loadBitmap(AdConfig.bannerUrl);
        // A failed load only logs; the ready flag is left as it was.
        if (bitmap == null) {
            Log.e("dsAd", "mplaque load fail:" + AdConfig.bannerUrl);
            return;
        }
        adManager.plaqueBitmap = bitmap;
        adManager.adInfo = AdConfig.adUrl;
        adManager.adLabel = AdConfig.bannerUrl.substring(AdConfig.bannerUrl.lastIndexOf('/') + 1);
        DsAdManager.setPlaqueReady(adManager, true);
        Log.i("dsAd", "mplaque loaded:" + adManager.adLabel);
    }
}
