/*
 * Reads and writes strings in the app-private cocos_analytics shared preferences file.
 */
package com.cocos.analytics.device;

import android.content.Context;
import android.content.SharedPreferences;

public final class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("cocos_analytics", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply() saves to disk asynchronously; later reads in this process already see the new
        // value.
        prefs.edit().putString(key, value).apply();
    }
}
