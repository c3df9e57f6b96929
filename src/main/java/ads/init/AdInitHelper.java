/*
 * Initializes GDTAdSdk with the YLH app id on construction and logs that id, doing nothing when
 * the id is empty.
 */
package ads.init;

import android.app.Activity;
import android.util.Log;

import ads.callbacks.DsAdManager;

import com.qq.e.comm.managers.GDTAdSdk;

//YLH SDK初始化（横幅不带appid创建）
public class AdInitHelper {

    public AdInitHelper(Activity activity) {
        if (DsAdManager.ylhAppId.isEmpty()) {
            return;
        }
        GDTAdSdk.init(activity.getApplicationContext(), DsAdManager.ylhAppId);
        Log.d("dsAd", "ylh init, appid:" + DsAdManager.ylhAppId);
    }
}
