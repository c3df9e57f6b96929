package com.cocos.analytics;

import android.content.Context;

public final class CAAgent {
    /** the analytics server that the waiting records are uploaded to */
    public static String uploadUrl = "https://analytics.cocos.example/api/upload";

    private static Context appContext = null;

    /** keeps the application context, for the log database */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInited() {
        return appContext != null;
    }

    public static Context getContext() {
        return appContext;
    }
}
