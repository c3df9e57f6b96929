/*
 * Sends a plain click event and one tagged with the ad label. It then opens the manager's ad info
 * string as a URI in whatever activity handles ACTION_VIEW.
 */
package ads.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import ads.util.text.log.LogBuilder;

public class PlaqueLinkClickListener implements View.OnClickListener {
    public final DsAdManager adManager;

    public PlaqueLinkClickListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onClick(View view) {
        Log.d("dsAd", "mplaque clicked1");
        DsAdManager.trackEvent(adManager, "mplaque", "click");
        DsAdManager.trackEvent(adManager, "mplaque", LogBuilder.start("click:").append(DsAdManager.getAdLabel(adManager)).toString());
        Uri uri = Uri.parse(DsAdManager.getAdInfo(adManager));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no installed activity handles the URI, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        DsAdManager.getActivity(adManager).startActivity(intent);
    }
}
