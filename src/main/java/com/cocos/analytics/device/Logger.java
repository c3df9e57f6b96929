/*
 * Writes the analytics code's messages to the Android log under one tag, at debug, warning or
 * error level.
 */
package com.cocos.analytics.device;

import android.util.Log;

public final class Logger {
    static final String TAG = "CocosAnalytics";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Throwable e) {
        // Passing the throwable makes Log.e print its stack trace as well.
        Log.e(TAG, e.toString(), e);
    }
}
