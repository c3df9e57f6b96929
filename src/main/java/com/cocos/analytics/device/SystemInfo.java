package com.cocos.analytics.device;

import android.content.Context;
import android.os.Build;

/** what describes the app and the device, fed to the ids' hashes */
public final class SystemInfo {
    public static String getContextInfo(Context context) {
        return context.getPackageName() + ":" + DeviceInfo.getVersionCode(context);
    }

    public static String getSystemInfo() {
        return Build.MANUFACTURER + ":" + Build.MODEL + ":" + Build.VERSION.RELEASE + ":" + Build.FINGERPRINT;
    }
}
