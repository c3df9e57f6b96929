/*
 * Empties the manager's plaque container and hides it; INVISIBLE keeps the container's layout
 * space, unlike GONE.
 */
package ads.callbacks;

import android.view.View;

/**
 * Extends Thread but is passed to runOnUiThread, so run() executes on the UI thread rather than on
 * a new thread.
 */
public class PlaqueRemoveTask extends Thread  {
    public final PlaqueCloseListener listener;

    public PlaqueRemoveTask(PlaqueCloseListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        DsAdManager.getPlaqueContainer(listener.adManager).removeAllViews();
        DsAdManager.getPlaqueContainer(listener.adManager).setVisibility(View.INVISIBLE);
    }
}
