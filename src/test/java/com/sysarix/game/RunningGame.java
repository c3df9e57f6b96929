package com.sysarix.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ads.callbacks.AdConfig;
import ads.callbacks.DsAdManager;

import com.tallalia.dsad.DsAd;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.BackendServer;

/** The game as a player starts it, under Robolectric, against the stand-in backend on 127.0.0.1. */
public final class RunningGame {
    private static BackendServer server;
    public static ActivityController<AppActivity> controller;

    /**
     * One server is shared by every test in the JVM, created on first use.
     */
    public static synchronized BackendServer server() throws IOException {
        if (server == null) {
            server = new BackendServer();
        }
        return server;
    }

    /** a fresh start of AppActivity, once its remote ad config is applied */
    public static AppActivity start() throws Exception {
        // Clearing the singletons makes AppActivity's onCreate build everything afresh.
        DsAd.single = null;
        DsAdManager.instance = null;
        DsAdManager.showSplashOnResume = false;
        AdConfig.configUrl = server().url() + "/game/api/getadinfo";
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // A log line with "RvideoOrder:" marks the remote config as applied.
        waitFor(() -> logged("RvideoOrder:"));
        return controller.get();
    }

    /** the game's start, then DsAd's delayed start: every ad loaded */
    public static DsAdManager startWithAdsLoaded() throws Exception {
        start();
        // The ads load 5 seconds after start, so 5 s of main-thread clock is idled.
        idle(5);
        return DsAdManager.instance;
    }

    /** polls for up to 10 s, running the main thread's due tasks in between */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Real time, not the Robolectric clock, because the work being awaited runs on other
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // This runs tasks other threads posted to the main looper, so their callbacks finish.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    /** runs the main thread's due tasks */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** lets seconds of the main thread's clock pass */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
