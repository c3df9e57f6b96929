// Stand-in for the CSJ (Pangle) ad SDK, which no registry reached here serves: its entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.i("TTAdSdk", "init, appId:" + config.appId + ", appName:" + config.appName);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
