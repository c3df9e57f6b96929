/*
 * Handles a close click on the plaque. It sends two close events, removes the plaque container's
 * views, clears the plaque ready flag and calls loadAdsFor.
 */
package ads.callbacks;

import android.util.Log;
import android.view.View;

import ads.util.text.log.LogBuilder;

public class PlaqueCloseListener implements View.OnClickListener{
    public final DsAdManager adManager;

    public PlaqueCloseListener(DsAdManager manager){
        adManager = manager;
    }

    @Override
    public void onClick(View view) {
        Log.d("dsAd", "plaque close click");
        DsAdManager.trackEvent(adManager, "mplaque", "close");
        // The second event carries the ad label; for example, label L gives close:L.
        DsAdManager.trackEvent(adManager, "mplaque", LogBuilder.start("close:").append(DsAdManager.getAdLabel(adManager)).toString());
        // View clicks run on the UI thread, where runOnUiThread runs the task at once, so the
        // views are removed before the flag is cleared.
        DsAdManager.getActivity(adManager).runOnUiThread(new PlaqueRemoveTask(this));
        DsAdManager.setPlaqueReady(adManager, false);
        DsAdManager.loadAdsFor(adManager);
    }
}
