/*
 * Robolectric tests of DsAd and DsAdManager, each starting the game through RunningGame. They
 * cover remote config and delayed ad loading, the splash on later runs and returns, banners,
 * interstitials, plaques, reward videos and MobclickAgent events. Several checks tell which ad was
 * shown from the MobclickAgent log lines that shown() collects, and they choose a platform by
 * setting its share to 100 for CSJ or -1 for YLH.
 */
package com.tallalia.dsad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import ads.callbacks.AdConfig;
import ads.callbacks.DsAdManager;

import org.robolectric.RuntimeEnvironment;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.sysarix.game.RunningGame;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DsAdTest {

    /** what a game's listener hears */
    public static class Calls implements DsADInterstitialListener, DsADRewardVideoListener {
        public final List<String> calls = new ArrayList<>();
        public void onStart() { calls.add("start"); }
        public void onClose() { calls.add("close"); }
        public void onReward() { calls.add("reward"); }
        public void onError(String pf, String code) { calls.add("error"); }
    }

    /** the ads shown since the last call, by their Umeng events */
    public static List<String> shown() {
        // Runs posted main-thread work first, so a show that was only scheduled has logged its
        // event.
        RunningGame.idle();
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            for (String event : new String[]{"csj_plaque: show", "csj_iVideo: opened", "ylh_plaque: opened", "ylh_ivideo: opened"}) {
                // Each event is added once, in the order first seen; two csj_plaque lines give one
                // entry.
                if (item.msg.endsWith(event) && !shown.contains(event)) {
                    shown.add(event);
                }
            }
        }
        // Clearing the log makes the next call see only ads shown after this one.
        ShadowLog.clear();
        return shown;
    }

    @Test
    public void onCreateAppliesTheRemoteConfigAndLoadsTheAdsFiveSecondsLater() throws Exception {
        AppActivity activity = RunningGame.start();
        DsAdManager manager = DsAd.single.dsadManager;
        // These values are taken from the remote config reply.
        assertEquals("sysarix-game", DsAdManager.projectId);
        assertEquals("945000001", DsAdManager.csjBannerUnitId);
        assertEquals("2000000005", DsAdManager.ylhRewardUnitId);
        assertTrue(RunningGame.logged("init, appKey:5f0000000000000000000001"));
        assertTrue(RunningGame.logged("PlaqueType:3"));
        assertEquals(3, AdConfig.plaqueType);
        assertNotNull(AdConfig.bannerBitmap);
        // The first run clears the DsAdFirstRun flag and starts no splash.
        assertFalse(activity.getSharedPreferences("DsAdFirstRun", Context.MODE_PRIVATE).getBoolean("DsAdFirstRun", true));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // At 4 s nothing is loaded; one more second and every platform's ads are, so loading waits
        // 5 s after start.
        RunningGame.idle(4);
        assertFalse(manager.csjRewardReady);
        RunningGame.idle(1);
        assertTrue(manager.csjPlaqueReady && manager.csjFullvideoReady && manager.csjRewardReady);
        assertTrue(manager.ylhPlaqueReady && manager.ylhFullvideoReady && manager.ylhBannerReady && manager.isYlhRewardReady());

        DsAd.single.setDebug(false);
        DsAd.single.openStaticPlaque();
        // With debug off, the debug line of openStaticPlaque is not logged.
        assertFalse(RunningGame.logged("run in openStaticPlaque0"));
    }

    @Test
    public void laterRunsAndReturnsToTheGameShowASplash() throws Exception {
        // Marks the first run as done, so this start opens SplashActivity with the unit ids as
        // extras.
        RuntimeEnvironment.getApplication().getSharedPreferences("DsAdFirstRun", Context.MODE_PRIVATE)
                .edit().putBoolean("DsAdFirstRun", false).commit();
        AppActivity activity = RunningGame.start();
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("887000001", splash.getStringExtra("unitIdCsjSplash"));
        assertEquals("1100000001", splash.getStringExtra("ylhAppid"));
        assertEquals("2000000002", splash.getStringExtra("unitIdYlhSplash"));

        DsAd.single.dsadManager.lastSplashTime = 0; // SplashMinInterval has passed
        // Pausing and resuming the game, with the interval passed, starts another splash.
        RunningGame.controller.pause();
        RunningGame.idle(1);
        RunningGame.controller.resume();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openBannerShowsTheCsjOrTheYlhBannerAndCloseBannerRemovesIt() throws Exception {
        DsAdManager manager = RunningGame.startWithAdsLoaded();
        AdConfig.bannerPTProbability[0] = 100; // CSJ
        DsAd.single.openBanner();
        RunningGame.idle();
        // Opening a banner replaces the one shown, so the container holds one child after each
        // open.
        assertEquals(1, manager.bannerContainer.getChildCount());
        assertFalse(manager.bannerContainer.getChildAt(0) instanceof UnifiedBannerView);

        AdConfig.bannerPTProbability[0] = -1; // YLH
        DsAd.single.openBanner();
        RunningGame.idle();
        assertEquals(1, manager.bannerContainer.getChildCount());
        assertTrue(manager.bannerContainer.getChildAt(0) instanceof UnifiedBannerView);

        DsAd.single.closeBanner();
        assertEquals(0, manager.bannerContainer.getChildCount());
        assertFalse(manager.bannerShowing);
    }

    @Test
    public void selfPromotionBannerInstallsItsApkWhenClickedAndGoesAfterItsTime() throws Exception {
        DsAdManager manager = RunningGame.startWithAdsLoaded();
        AdConfig.bannerIdx = 1; // every banner opened
        DsAd.single.openBanner();
        // The self-promotion banner is a plain ImageView; clicking it downloads promo.apk on
        // another thread.
        ImageView promotion = (ImageView) manager.bannerContainer.getChildAt(0);
        promotion.performClick();
        // The download runs off the main thread, so the test polls until the install intent is
        // started.
        RunningGame.waitFor(() -> shadowOf(manager.activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(manager.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        File apk = new File(manager.activity.getExternalFilesDir(null), "promo.apk");
        assertTrue(apk.length() > 0);
        // The APK is handed over as a content URI whose path ends with the file's absolute path.
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().getPath().endsWith(apk.getAbsolutePath()));

        // After AdConfig.bannerShowTime seconds the banner is removed.
        RunningGame.idle(AdConfig.bannerShowTime);
        assertEquals(0, manager.bannerContainer.getChildCount());
    }

    @Test
    public void openInterstitialPlaysAFullScreenVideoOrSkipsIt() throws Exception {
        RunningGame.startWithAdsLoaded();
        assertTrue(DsAd.single.isInterstitialReady());
        for (int csjShare : new int[]{100, -1}) { // IvideoPTProbability: CSJ, then YLH
            AdConfig.fullvideoPTProbability[0] = csjShare;
            Calls listener = new Calls();
            DsAd.single.openInterstitial(listener);
            RunningGame.idle();
            // Both platforms give the game start, then close.
            assertEquals(List.of("start", "close"), listener.calls);
        }
        assertEquals(List.of("csj_iVideo: opened", "ylh_ivideo: opened"), shown());

        AdConfig.fullVideoProbability = -1; // never
        Calls listener = new Calls();
        DsAd.single.openInterstitial(listener);
        // A skipped video still calls start and close, so the game carries on as it would after a
        // real one.
        assertEquals(List.of("start", "close"), listener.calls);
        assertTrue(RunningGame.logged("fullVideoJump"));
        assertEquals(List.of(), shown());
    }

    @Test
    public void openPlaqueShowsWhatItsPlaqueTypeSays() throws Exception {
        RunningGame.startWithAdsLoaded();
        AdConfig.staticPlaqueSelfProbability = 0; // no self-promotion plaque
        AdConfig.plaquePTProbability[0] = 100; // CSJ
        AdConfig.fullvideoPTProbability[0] = 100; // CSJ
        assertTrue(DsAd.single.isPlaqueReady());
        ShadowLog.clear();
        // Each row holds plaqueType, plaqueVideoProbability and the ad expected. Types 0 and 2
        // play a video and 1 shows a plaque; 3 plays a video at probability 100 and shows a plaque
        // at -1.
        String[][] expected = {{"0", "100", "csj_iVideo: opened"}, {"1", "100", "csj_plaque: show"},
                {"2", "100", "csj_iVideo: opened"}, {"3", "100", "csj_iVideo: opened"}, {"3", "-1", "csj_plaque: show"}};
        for (String[] type : expected) {
            AdConfig.plaqueType = Integer.parseInt(type[0]);
            AdConfig.plaqueVideoProbability = Integer.parseInt(type[1]);
            DsAd.single.openPlaque();
            assertEquals(String.join(",", type), List.of(type[2]), shown());
        }
        AdConfig.plaqueType = 2;
        DsAd.single.openPlaque();
        RunningGame.idle();
        // A plaque shown as a video logs its start and close.
        assertTrue(RunningGame.logged("plaqueVideoStart") && RunningGame.logged("plaqueVideoClose"));

        ShadowLog.clear();
        assertTrue(DsAd.single.isStaticPlaqueReady());
        DsAd.single.openStaticPlaque();
        // With no self-promotion share, the static plaque is the CSJ plaque.
        assertEquals(List.of("csj_plaque: show"), shown());
    }

    @Test
    public void selfPromotionPlaqueOpensItsLinkAndClosesByItsButton() throws Exception {
        DsAdManager manager = RunningGame.startWithAdsLoaded();
        RunningGame.waitFor(() -> manager.plaqueReady); // its picture, loaded off the UI thread
        AdConfig.staticPlaqueSelfProbability = 100;
        DsAd.single.openStaticPlaque();
        assertEquals(View.VISIBLE, manager.plaqueContainer.getVisibility());
        // There are two children: the picture at index 0, which opens AdConfig.adUrl when clicked,
        // and the close button at index 1.
        assertEquals(2, manager.plaqueContainer.getChildCount());

        manager.plaqueContainer.getChildAt(0).performClick();
        Intent link = shadowOf(manager.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(AdConfig.adUrl, link.getDataString());
        // promo.png is the plaque label, the file name at the end of AdConfig.bannerUrl.
        assertTrue(RunningGame.logged("mplaque: click:promo.png"));

        manager.plaqueContainer.getChildAt(1).performClick();
        RunningGame.idle();
        assertEquals(View.INVISIBLE, manager.plaqueContainer.getVisibility());
        assertEquals(0, manager.plaqueContainer.getChildCount());
    }

    @Test
    public void openVideoRewardsFromCsjAndYlhAndShowsNothingBeforeLoading() throws Exception {
        RunningGame.start();
        Calls early = new Calls();
        // Before any ad has loaded, openVideo calls no listener method at all.
        DsAd.single.openVideo(early);
        RunningGame.idle();
        assertEquals(List.of(), early.calls);

        // By now the reward videos are ready.
        assertTrue(DsAd.single.isVideoReady());
        for (int csjShare : new int[]{100, -1}) { // RvideoPTProbability: CSJ, then YLH
            AdConfig.rvideoPTProbability[0] = csjShare;
            Calls listener = new Calls();
            DsAd.single.openVideo(listener);
            RunningGame.idle();
            // On both platforms, the reward comes between start and close.
            assertEquals(List.of("start", "reward", "close"), listener.calls);
        }
        assertTrue(RunningGame.logged("csj_rVideo: opened") && RunningGame.logged("ylh_video: opened"));
    }

    @Test
    public void adTJEventSendsTheUmengEvent() throws Exception {
        RunningGame.start();
        DsAd.single.adTJEvent("level_pass");
        // adTJEvent records the name as an event under GAME.
        assertTrue(RunningGame.logged("onEvent GAME: level_pass"));
    }
}
