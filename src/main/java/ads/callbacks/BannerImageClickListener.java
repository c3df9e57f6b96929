/*
 * Logs and tracks a self-promotion banner click on the UI thread, then downloads the APK at
 * AdConfig.adUrl on a new thread.
 */
package ads.callbacks;

import android.util.Log;
import android.view.View;

//自有横幅点击：下载并安装APK
public class BannerImageClickListener implements View.OnClickListener, Runnable {
    public final DsAdManager adManager;

    public BannerImageClickListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onClick(View view) {
        Log.d("dsAd", "DsBanner clicked");
        DsAdManager.trackEvent(adManager, "dsAd", "DsBannerClick");
        new Thread(this).start();
    }

    @Override
    public void run() {
        String url = AdConfig.adUrl;
        // The file name is the text after the last '/', so "a/b/promo.apk" gives "promo.apk".
        adManager.downloadApk(url, url.substring(url.lastIndexOf('/') + 1));
    }
}
