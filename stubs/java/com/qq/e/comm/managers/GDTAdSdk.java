// Stand-in for the YLH ad SDK's init: ads built without an app id (the banner) need it first.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class GDTAdSdk {
    private static String appId = "";

    /**
     * Only records the id; the YLH SDK's init sets up its runtime.
     */
    public static void init(Context context, String id) {
        appId = id;
        Log.i("GDTAdSdk", "init, appId:" + id);
    }

    public static boolean isInited() {
        return !appId.isEmpty();
    }

    /** answers of the stand-in ads come on the main thread, as the SDK's do */
    public static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
