/*
 * Shows one splash ad from CSJ or YLH, picked by a 0–99 random draw against
 * AdConfig.splashPTProbability[0], then finishes itself to return to the game. Two tasks are
 * posted for LOAD_TIMEOUT at start, and a third, once an ad is shown, for
 * AdConfig.splashForceCloseTime seconds. This class is YLH's SplashADListener, while CSJ's
 * callbacks go to CsjSplashAdListener. Each exit written here goes through jumpToMain, whose
 * jumped flag keeps the activity from finishing twice when a click, a dismissal and timeouts all
 * arrive.
 */
package com.tallalia.dsad;

import ads.callbacks.AdConfig;
import ads.callbacks.CsjSplashAdListener;
import ads.callbacks.SplashDelayTask;
import ads.callbacks.SplashShowTimeoutTask;
import ads.callbacks.SplashTimeoutJumpTask;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

/**
 * 开屏：按SplashPTProbability选CSJ或YLH，结束、跳过、点击或超时后回到游戏
 */
public class SplashActivity extends Activity implements SplashADListener {

    //加载超时（毫秒）
    public static final int LOAD_TIMEOUT = 3000;

    /**
     * Content view of the activity and the parent that YLH draws into.
     */
    public FrameLayout splashContainer;
    public View splashView;
    //stateShowing: 广告到达即显示；stateDelayed: 加载超时已过，迟到的广告不再显示
    public int splashState = AdConfig.stateShowing;
    public boolean splashShown = false;
    public boolean jumped = false;
    /**
     * Created while the activity is constructed on the main thread, so its delayed tasks run on
     * the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashContainer = new FrameLayout(this);
        setContentView(splashContainer);

        String csjId = getIntent().getStringExtra("unitIdCsjSplash");
        String ylhAppId = getIntent().getStringExtra("ylhAppid");
        String ylhId = getIntent().getStringExtra("unitIdYlhSplash");
        // Missing extras become empty strings, so the isEmpty checks below treat them as not
        // configured.
        csjId = csjId == null ? "" : csjId;
        ylhId = ylhId == null ? "" : ylhId;

        handler.postDelayed(new SplashDelayTask(this), LOAD_TIMEOUT);
        // Both tasks share the same delay and run in posting order on the main looper.
        handler.postDelayed(new SplashTimeoutJumpTask(this), LOAD_TIMEOUT);

        int per = new Random().nextInt(100);
        // CSJ wins when its id is set and either the draw is at most its share or YLH has no id.
        // With share 30, per 25 picks CSJ and per 60 picks YLH; share 100 always picks CSJ, and -1
        // never does unless YLH is missing.
        if (!csjId.isEmpty() && (AdConfig.splashPTProbability[0] >= per || ylhId.isEmpty())) {
            Log.d("dsAd", "splash csj, per:" + per);
            MobclickAgent.onEvent(this, "csj_splash", "loading");
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(csjId)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(adSlot, new CsjSplashAdListener(this), LOAD_TIMEOUT);
        } else if (!ylhId.isEmpty()) {
            Log.d("dsAd", "splash ylh, per:" + per);
            MobclickAgent.onEvent(this, "ylh_splash", "loading");
            new SplashAD(this, ylhAppId, ylhId, this, LOAD_TIMEOUT).fetchAndShowIn(splashContainer);
        } else {
            // With no unit at all, it returns to the game at once.
            jumpToMain(this);
        }
    }

    @Override
    public void onADPresent() {
        Log.d("dsAd", "splash ylh onADPresent");
        MobclickAgent.onEvent(this, "ylh_splash", "opened");
        setSplashShown(this, true);
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(this, "ylh_splash", "clicked");
        jumpToMain(this);
    }

    @Override
    public void onADDismissed() {
        Log.d("dsAd", "splash ylh onADDismissed");
        jumpToMain(this);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e("dsAd", "splash ylh onNoAD:" + adError.getErrorMsg());
        // It only logs and records the event; it does not leave the screen itself.
        MobclickAgent.onEvent(this, "ylh_splash", "Load_error");
    }

    public static int getSplashState(SplashActivity act) { return act.splashState; }
    public static void setSplashState(SplashActivity act, int state) { act.splashState = state; }
    public static View getSplashView(SplashActivity act) { return act.splashView; }
    public static void setSplashView(SplashActivity act, View view) { act.splashView = view; }
    public static boolean isSplashShown(SplashActivity act) { return act.splashShown; }
    public static FrameLayout getSplashContainer(SplashActivity act) { return act.splashContainer; }

    //显示后最多SplashForceCloseTime秒
    public static void setSplashShown(SplashActivity act, boolean shown) {
        act.splashShown = shown;
        if (shown) {
            // Only a true value posts the force-close task. The long multiplication gives
            // milliseconds, so 5 s becomes 5000.
            act.handler.postDelayed(new SplashShowTimeoutTask(act), AdConfig.splashForceCloseTime * 1000L);
        }
    }

    //回到游戏（只执行一次）
    public static void jumpToMain(SplashActivity act) {
        if (act.jumped) {
            return;
        }
        act.jumped = true;
        act.finish();
    }
}
