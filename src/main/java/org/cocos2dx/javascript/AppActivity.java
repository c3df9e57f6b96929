/*
 * Main activity that sets up the app manager and the DsAd SDK on create and forwards resume and
 * pause to them. The ad setup comes from resources: a project id, an um key and a string array of
 * name=id entries.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.sysarix.game.AppManager;
import com.sysarix.game.R;
import com.tallalia.dsad.DsAd;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏主Activity（Cocos引擎部分不在此构建中）
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().setmActivity(this);
        AppManager.getInstance().init(this);

        DsAd dsAd = DsAd.getInstance(this);
        dsAd.setProjectId(getString(R.string.dsad_project_id));
        dsAd.setUmKey(getString(R.string.dsad_um_key));
        Map<String, String> ads = new HashMap<>();
        for (String item : getResources().getStringArray(R.array.dsad_ad_ids)) {
            // Split at the first '=' only, e.g. "banner=12=x" maps banner to "12=x"; each entry
            // must contain '=' or kv[1] does not exist.
            String[] kv = item.split("=", 2);
            ads.put(kv[0], kv[1]);
        }
        dsAd.setAdConfig(ads);
        dsAd.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().onResume();
        DsAd.getInstance(this).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only DsAd is told of the pause; AppManager gets no pause call here.
        DsAd.getInstance(this).onPause();
    }
}
