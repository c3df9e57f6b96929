/*
 * Click handler that only writes a debug log; the manager passed to the constructor is not kept.
 */
package ads.callbacks;

import android.util.Log;
import android.view.View;

public class PlaqueClickLogListener implements View.OnClickListener{

    public PlaqueClickLogListener(DsAdManager manager){

    }

    @Override
    public void onClick(View view) {
        Log.d("dsAd", "mplaque clicked2");
    }
}
