/*
 * Wraps a shared DsAdManager in a singleton that the game uses to show ads and log analytics
 * events. Callers get it through getInstance(Activity), fill in ad ids with setAdConfig, then call
 * onCreate. onCreate sets up analytics, builds the banner and plaque containers, starts the ad SDK
 * when a csj app id is set, and schedules delayed startup work. Each open method first rolls a
 * random number against a percentage from AdConfig to decide whether to show anything. It then
 * picks a plaque, a full-screen video or a reward-video platform from the readiness flags the
 * manager keeps. Ready checks and open calls also log MobclickAgent events, and the G-prefixed
 * ones are logged against mActivity.
 */
package com.tallalia.dsad;

import ads.callbacks.AdConfig;
import ads.callbacks.DelayedPauseTask;
import ads.callbacks.DelayedStartTask;
import ads.callbacks.DsAdManager;
import ads.callbacks.PlaqueListener;
import ads.init.AdInitHelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Date;
import java.util.Map;
import java.util.Random;

@Keep
public class DsAd {

    //通用
    public static final String TAG = "dsAd";

    /**
     * Process-wide instance, created lazily by getInstance(Activity); getInstance() only returns
     * it.
     */
    public static DsAd single = null;
    /**
     * Always the static DsAdManager.instance, so all holders of that static share the same ad
     * state.
     */
    public DsAdManager dsadManager = null;
    /**
     * The constructor does not set this; getInstance(Activity) overwrites it on each call, and the
     * G-prefixed analytics events are logged against it.
     */
    public Activity mActivity;

    /**
     * Creates the shared manager only on first use; a later DsAd reuses the existing manager and
     * does not pass it this activity.
     */
    public DsAd(Activity mActivity) {
        Log.d(TAG, "start Dsad");
        if (DsAdManager.instance == null) {
            DsAdManager.instance = new DsAdManager(mActivity);
        }
        dsadManager = DsAdManager.instance;
    }

    /**
     * Logs a custom analytics event under the GAME id, with the given key as its value.
     */
    public void adTJEvent(String key) {
        if (dsadManager.debugEnabled)
            Log.d(TAG, "adTJEvent");
        MobclickAgent.onEvent(dsadManager.activity, "GAME", key);
    }

    /**
     * When no full-screen video is ready, it logs the miss and asks the manager to load ads, then
     * queries readiness again so the returned flag reflects any change that loadAds made.
     */
    public boolean isInterstitialReady() {
        if (dsadManager.debugEnabled)
            Log.d(TAG, "isInterstitialReady:" + dsadManager.csjFullvideoReady + "," + dsadManager.ylhFullvideoReady);
        if (dsadManager.isFullvideoReady()) {
            MobclickAgent.onEvent(dsadManager.activity, TAG, "fullvideoReady");
        } else {
            MobclickAgent.onEvent(dsadManager.activity, TAG, "fullvideoNotReady");
            dsadManager.loadAds();
        }
        boolean flag = dsadManager.isFullvideoReady();
        if (flag) {
            MobclickAgent.onEvent(mActivity, TAG, "GInterstitialReady");
        } else {
            MobclickAgent.onEvent(mActivity, TAG, "GInterstitialNotReady");
        }
        return flag;
    }

    /**
     * Reports ready when either a plaque or a full-screen video is ready, since openPlaque can
     * fall back to the video. When neither is ready a load is requested, but the flag is not
     * checked again, so this call still returns false.
     */
    public boolean isPlaqueReady() {
        boolean flag = dsadManager.isPlaqueReady() || dsadManager.isFullvideoReady();
        if (dsadManager.debugEnabled)
            Log.d(TAG, "isPlaqueReady:" + flag);
        if (flag) {
            MobclickAgent.onEvent(dsadManager.activity, TAG, "PlaqueReady");
        } else {
            MobclickAgent.onEvent(dsadManager.activity, TAG, "PlaqueNotReady");
            dsadManager.loadAds();
        }
        if (flag) {
            MobclickAgent.onEvent(mActivity, TAG, "GPlaqueReady");
        } else {
            MobclickAgent.onEvent(mActivity, TAG, "GPlaqueNotReady");
        }
        return flag;
    }

    /**
     * The steps run in this order: analytics init with DsAdManager.umKey, ad init, version lookup,
     * config download keyed by version and DsAdManager.projectId, container setup, ad SDK init,
     * the splash decision and a delayed start. So keys and ad ids must be set before this call.
     */
    public void onCreate() {
        if (dsadManager.debugEnabled)
            Log.d(TAG, "run in onCreate0");
        MobclickAgent.onEvent(dsadManager.activity, TAG, "onCreate");
        UMConfigure.init(dsadManager.activity, DsAdManager.umKey, "01", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setProcessEvent(true);
        new AdInitHelper(dsadManager.activity);

        String versionName = "";
        try {
            // If the package lookup fails, the version name stays as initialized and that value
            // goes to the config download.
            versionName = dsadManager.activity.getApplicationContext().getPackageManager().getPackageInfo(dsadManager.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        dsadManager.versionName = versionName;
        if (dsadManager.debugEnabled)
            Log.d(TAG, "request start at :" + System.currentTimeMillis());
        AdConfig.downloadInBackground(dsadManager.versionName, DsAdManager.projectId);
        //banner set
        {
            // The banner container is inflated from the layout and overlaid on the activity
            // content, anchored to the bottom; the manager keeps the inner view for later banner
            // ads.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            View bannerLayout = LayoutInflater.from(dsadManager.activity).inflate(R.layout.dsad_banner_container, null);
            dsadManager.activity.addContentView(bannerLayout, params);
            dsadManager.bannerContainer = bannerLayout.findViewById(R.id.dsad_banner_container);
        }
        //plaque set
        {
            // Full-screen overlay for plaque ads, kept invisible until the manager shows one in
            // it.
            dsadManager.plaqueContainer = new RelativeLayout(dsadManager.activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The layout has no parent yet, so getRootView returns the layout itself.
            dsadManager.activity.addContentView(dsadManager.plaqueContainer.getRootView(), params);

            dsadManager.plaqueContainer.setVisibility(View.INVISIBLE);
        }
        //csj set
        {
            PackageManager pm = dsadManager.activity.getPackageManager();
            ApplicationInfo ai = dsadManager.activity.getApplicationInfo();
            String appName = ai.loadLabel(pm).toString();
            // The ad SDK and csjAdNative are set up only when a csj app id is configured, which
            // needs setAdConfig to run before onCreate; otherwise csjAdNative keeps its previous
            // value.
            if (!DsAdManager.csjAppId.isEmpty()) {
                TTAdSdk.init(dsadManager.activity,
                        new TTAdConfig.Builder()
                                .appId(DsAdManager.csjAppId)
                                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                                .appName(appName)
                                .titleBarTheme(1) //落地页主题
                                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                                .debug(false) //测试阶段打开，可以通过日志排查问题
                                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                                .supportMultiProcess(false) //是否支持多进程
                                .build());
                dsadManager.csjAdNative = TTAdSdk.getAdManager().createAdNative(dsadManager.activity);
            }
        }
        // On the first launch it records the current time as the last splash time and skips the
        // splash; every later launch shows one. commit writes synchronously, so the flag is stored
        // before startup continues.
        SharedPreferences prf = dsadManager.activity.getSharedPreferences("DsAdFirstRun", Context.MODE_PRIVATE);
        boolean isFirstRun = prf.getBoolean("DsAdFirstRun", true);
        if (isFirstRun) { //第一次运行的主程序
            Log.i(TAG, "app first run");
            dsadManager.lastSplashTime = (new Date()).getTime();
            prf.edit().putBoolean("DsAdFirstRun", false).commit();
        } else {
            dsadManager.showSplash();
        }
        // The remaining startup work runs 5000 ms later, on the looper of the calling thread.
        new Handler().postDelayed(new DelayedStartTask(dsadManager), 5 * 1000);
    }

    public void onPause() {
        MobclickAgent.onEvent(dsadManager.activity, TAG, "onPause");
        MobclickAgent.onPause(dsadManager.activity);
        // The manager's pause handling is deferred by 500 ms through DelayedPauseTask.
        new Handler().postDelayed(new DelayedPauseTask(dsadManager), 500);
    }

    public void openInterstitial(final DsADInterstitialListener listener) {
        MobclickAgent.onEvent(mActivity, TAG, "GOpenInterstitial");
        if (dsadManager.debugEnabled)
            Log.d(TAG, "run in openFullVideo0");
        // nextInt(100) yields 0 to 99. With a probability of 30, the 31 values from 0 to 30 open
        // the video and the other 69 skip; a probability of 99 or more never skips. On a skip the
        // listener still gets onStart and then onClose, so the caller's flow continues as if an ad
        // had closed.
        if ((new Random()).nextInt(100) > AdConfig.fullVideoProbability) {
            if (dsadManager.debugEnabled)
                Log.d(TAG, "run in openFullVideoJump");
            MobclickAgent.onEvent(dsadManager.activity, TAG, "fullVideoJump");
            if (listener != null) {
                listener.onStart();
                listener.onClose();
            }
            return;
        }
        // Hands the listener to the manager; the event below is logged whether or not the manager
        // actually shows a video.
        dsadManager.openFullvideo(listener);
        MobclickAgent.onEvent(dsadManager.activity, TAG, "fullvideoOpen");
        if (dsadManager.debugEnabled)
            Log.d(TAG, "run in openFullVideo9");
        return;
    }

    /**
     * AdConfig.plaqueShowProbability decides whether anything is shown, and AdConfig.plaqueType
     * decides whether a plaque or a full-screen video is opened.
     */
    public void openPlaque() {
        MobclickAgent.onEvent(mActivity, TAG, "GOpenPlaque");
        if (dsadManager.debugEnabled)
            Log.d(TAG, "run in openPlaque0");
        MobclickAgent.onEvent(dsadManager.activity, TAG, "plaqueOpen");
        int ratio = (new Random()).nextInt(100);
        // Same 0 to 99 roll as in openInterstitial: with a probability of 80, the values 81 to 99
        // skip.
        if (ratio > AdConfig.plaqueShowProbability) {
            if (dsadManager.debugEnabled)
                Log.d(TAG, "run in openPlaqueJump:" + ratio);
            MobclickAgent.onEvent(dsadManager.activity, "game", "plaqueJump");
        } else {
            // Type 3 opens the video when no plaque is ready and the plaque when no video is
            // ready. When both are ready, a second roll picks the video for values up to
            // plaqueVideoProbability, so 40 gives the video for rolls 0 to 40.
            if (AdConfig.plaqueType == 3) {
                if (!dsadManager.isPlaqueReady()) {
                    if (dsadManager.debugEnabled)
                        Log.d(TAG, "run in openPlaque2");
                    dsadManager.openFullvideo(null);
                } else {
                    if (!dsadManager.isFullvideoReady()) {
                        if (dsadManager.debugEnabled)
                            Log.d(TAG, "run in openPlaque3");
                        dsadManager.openPlaque();
                    } else {
                        int wrate = (new Random()).nextInt(100);
                        if (wrate <= AdConfig.plaqueVideoProbability) {
                            if (dsadManager.debugEnabled)
                                Log.d(TAG, "run in openPlaque4:" + wrate);
                            dsadManager.interstitialListener = null;
                            dsadManager.openFullvideo(null);
                        } else {
                            if (dsadManager.debugEnabled)
                                Log.d(TAG, "run in openPlaque5:" + wrate);
                            dsadManager.openPlaque();
                        }
                    }
                }
            } else if (AdConfig.plaqueType == 2) {
                // Type 2 prefers a ready video, opened with a PlaqueListener bound to the manager.
                // Without one it opens a plaque if that is ready, and otherwise shows nothing.
                if (!dsadManager.isFullvideoReady()) {
                    if (dsadManager.isPlaqueReady()) {
                        if (dsadManager.debugEnabled)
                            Log.d(TAG, "run in openPlaque8.1");
                        dsadManager.openPlaque();
                    } else {
                        if (dsadManager.debugEnabled)
                            Log.d(TAG, "run in openPlaque8.2, shit!!!");
                    }
                } else {
                    if (dsadManager.debugEnabled)
                        Log.d(TAG, "run in openPlaque6");
                    if (dsadManager.debugEnabled)
                        Log.d(TAG, "run in openPlaque8");
                    dsadManager.openFullvideo(new PlaqueListener(dsadManager));
                }
            } else if (AdConfig.plaqueType == 1) {
                // Type 1 prefers a ready plaque and otherwise opens the video without checking
                // whether it is ready.
                if (dsadManager.debugEnabled)
                    Log.d(TAG, "run in openPlaque8.3");
                if (dsadManager.isPlaqueReady()) {
                    dsadManager.openPlaque();
                } else
                    dsadManager.openFullvideo(null);
            } else {
                // Any other type prefers a ready video and otherwise opens a plaque without
                // checking whether it is ready.
                if (dsadManager.debugEnabled)
                    Log.d(TAG, "run in openPlaque8.2");
                if (dsadManager.isFullvideoReady()) {
                    dsadManager.openFullvideo(null);
                } else
                    dsadManager.openPlaque();
            }
            // Logged on every call that passed the roll, whichever branch ran.
            MobclickAgent.onEvent(dsadManager.activity, TAG, "plaqueFail");
            if (dsadManager.debugEnabled)
                Log.d(TAG, "run in openPlaque9");
        }
    }

    /**
     * Uses the same 0 to 99 roll against AdConfig.staticPlaqueProbability and opens only a plaque,
     * without checking its readiness first.
     */
    public void openStaticPlaque() {
        MobclickAgent.onEvent(mActivity, TAG, "GOpenStaticPlaque");
        if (dsadManager.debugEnabled)
            Log.d(TAG, "run in openStaticPlaque0");
        MobclickAgent.onEvent(dsadManager.activity, TAG, "staticPlaqueOpen");
        int ratio = (new Random()).nextInt(100);
        if (ratio > AdConfig.staticPlaqueProbability) {
            if (dsadManager.debugEnabled)
                Log.d(TAG, "run in openStaticPlaqueJump");
            MobclickAgent.onEvent(dsadManager.activity, TAG, "staticPlaqueJump");
        } else {
            dsadManager.openPlaque();
            if (dsadManager.debugEnabled)
                Log.d(TAG, "run in openStaticPlaque9");
        }
    }

    /**
     * If the manager reports no reward video ready, nothing is shown and the listener is never
     * called. The listener is stored on the manager before any platform is tried.
     */
    public void openVideo(DsADRewardVideoListener listener) {
        MobclickAgent.onEvent(mActivity, TAG, "GOpenVideo");
        if (dsadManager.debugEnabled)
            Log.d(TAG, "run in openVideo0");
        if (dsadManager.isVideoReady()) {
            dsadManager.rewardListener = listener;
            int wrate = (new Random()).nextInt(100);
            // Index 0 of rvideoPTProbability maps to csj and index 1 to ylh, and each index whose
            // threshold is at least the roll is tried in turn. With {40, 100}, a roll of 55 skips
            // csj and tries ylh, while a roll of 20 tries csj first. Indices past 1 match no
            // platform.
            for (int i = 0; i < AdConfig.rvideoPTProbability.length; i++) {
                if (AdConfig.rvideoPTProbability[i] >= wrate) {
                    if (dsadManager.debugEnabled)
                        Log.d(TAG, "get plaque idx:" + i + ", per:" + wrate);
                    // A platform that fails to show lets the loop continue, so a later qualifying
                    // index, or the order list below, still gets a turn.
                    if ((i == 0 && dsadManager.showRewardByPlatform("csj")) ||
                            (i == 1 && dsadManager.showRewardByPlatform("ylh"))) {
                        return;
                    }
                }
            }
            // If no weighted attempt succeeded, the platforms in rvideoOrder, separated by
            // semicolons (for example csj;ylh), are tried in order until one shows.
            String[] keys = AdConfig.rvideoOrder.split(";");
            for (int i = 0; i < keys.length; i++)
                if (dsadManager.showRewardByPlatform(keys[i])) {
                    if (dsadManager.debugEnabled)
                        Log.d(TAG, "openVideoAdByKey ->" + keys[i]);
                    return;
                }
            if (dsadManager.debugEnabled)
                Log.d(TAG, "run in openVideo9");
        } else {
            if (dsadManager.debugEnabled)
                Log.d(TAG, "run in openVideo1, not ready");
        }
    }

    /**
     * Expects getInstance(Activity) to have run already; otherwise the assert fails when
     * assertions are enabled, or null is returned.
     */
    public static DsAd getInstance() {
        assert single != null;
        return single;
    }

    /**
     * Creates the singleton on the first call, and on every call rebinds mActivity to the given
     * activity.
     */
    public static DsAd getInstance(Activity mActivity) {
        if (single == null) {
            single = new DsAd(mActivity);
        }
        single.mActivity = mActivity;
        return single;
    }

    public void closeBanner() {
        MobclickAgent.onEvent(mActivity, TAG, "GCloseBanner");
        dsadManager.closeBanner();
    }

    public void closeMessage() {
        MobclickAgent.onEvent(mActivity, TAG, "GCloseMessage");
        // Closing the message ad is done through the manager's onPause.
        dsadManager.onPause();
    }

    public boolean isStaticPlaqueReady() {
        boolean flag = dsadManager.isStaticPlaqueReady();
        if (flag) {
            MobclickAgent.onEvent(mActivity, TAG, "GStaticPlaqueReady");
        } else {
            MobclickAgent.onEvent(mActivity, TAG, "GStaticPlaqueNotReady");
        }
        return flag;
    }

    public boolean isVideoReady() {
        boolean flag = dsadManager.isVideoReady();
        if (flag) {
            MobclickAgent.onEvent(mActivity, TAG, "GVideoReady");
        } else {
            MobclickAgent.onEvent(mActivity, TAG, "GVideoNotReady");
        }
        return flag;
    }

    public void onResume() {
        dsadManager.onResume();
    }

    public void openBanner() {
        MobclickAgent.onEvent(mActivity, TAG, "GOpenBanner");
        dsadManager.openBanner();
    }

    public void openMessage(int left, int top, int right, int bottom) {
        MobclickAgent.onEvent(mActivity, TAG, "GOpenMessage");
        // Opening the message ad only forwards its bounds to the manager's onAdSizeChanged.
        dsadManager.onAdSizeChanged(left, top, right, bottom);
    }

    /**
     * Any missing key becomes an empty string, and an empty csj app id makes onCreate skip the ad
     * SDK init. The ylh group has no message id.
     */
    public void setAdConfig(Map<String, String> ads) {
        {
            String appId = ads.containsKey("csjAppid") ? ads.get("csjAppid") : "";
            String banner = ads.containsKey("csjBanner") ? ads.get("csjBanner") : "";
            String splash = ads.containsKey("csjSplash") ? ads.get("csjSplash") : "";
            String plaque = ads.containsKey("csjPlaque") ? ads.get("csjPlaque") : "";
            String fullvideo = ads.containsKey("csjFullvideo") ? ads.get("csjFullvideo") : "";
            String video = ads.containsKey("csjReward") ? ads.get("csjReward") : "";
            String message = ads.containsKey("csjMessage") ? ads.get("csjMessage") : "";
            dsadManager.setCsjConfig(appId, banner, splash, plaque, fullvideo, video, message);
        }
        {
            String appId = ads.containsKey("ylhAppid") ? ads.get("ylhAppid") : "";
            String banner = ads.containsKey("ylhBanner") ? ads.get("ylhBanner") : "";
            String splash = ads.containsKey("ylhSplash") ? ads.get("ylhSplash") : "";
            String plaque = ads.containsKey("ylhPlaque") ? ads.get("ylhPlaque") : "";
            String fullvideo = ads.containsKey("ylhFullvideo") ? ads.get("ylhFullvideo") : "";
            String video = ads.containsKey("ylhReward") ? ads.get("ylhReward") : "";
            dsadManager.setYlhConfig(appId, banner, splash, plaque, fullvideo, video);
        }
    }

    public void setDebug(Boolean debugEnabled) {
        dsadManager.setDebug(debugEnabled);
    }

    /**
     * onCreate passes DsAdManager.projectId to the config download, so a project id meant for that
     * download must be set before onCreate.
     */
    public void setProjectId(String key){
        dsadManager.setProjectId(key);
    }

    public void setUmKey(String key){
        dsadManager.setUmKey(key);
    }

}
