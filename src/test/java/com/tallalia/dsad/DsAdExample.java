/*
 * Example of the DsAd calls a game makes, run after every ad is loaded. It opens a banner, an
 * interstitial, a plaque and a reward video, printing readiness and each listener callback, then
 * closes the banner.
 */
package com.tallalia.dsad;

import com.sysarix.game.RunningGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The DsAd calls that a game makes, with the listener callbacks printed:
 * mvn -q test -Dtest=DsAdExample
 */
@RunWith(RobolectricTestRunner.class)
public class DsAdExample {

    /**
     * Implements both listener interfaces, so one class prints the callbacks of interstitials and
     * videos, each line prefixed with its name.
     */
    static class Printer implements DsADInterstitialListener, DsADRewardVideoListener {
        private final String name;
        Printer(String name) { this.name = name; }
        public void onStart() { System.out.println(name + ": onStart"); }
        public void onClose() { System.out.println(name + ": onClose"); }
        public void onReward() { System.out.println(name + ": onReward"); }
        public void onError(String pf, String code) { System.out.println(name + ": onError " + pf + " " + code); }
    }

    @Test
    public void playWithAds() throws Exception {
        RunningGame.startWithAdsLoaded(); // AppActivity set DsAd up; its delayed start loaded the ads
        DsAd dsAd = DsAd.getInstance(RunningGame.controller.get());

        dsAd.adTJEvent("game_start");
        dsAd.openBanner();
        // Each open is followed by running the main thread's due tasks, so posted showing and
        // callbacks happen before the next line.
        RunningGame.idle();
        System.out.println("banner: " + dsAd.dsadManager.bannerContainer.getChildAt(0).getClass().getSimpleName());

        System.out.println("isInterstitialReady: " + dsAd.isInterstitialReady());
        dsAd.openInterstitial(new Printer("interstitial"));
        RunningGame.idle();

        System.out.println("isPlaqueReady: " + dsAd.isPlaqueReady());
        dsAd.openPlaque();
        RunningGame.idle();

        System.out.println("isVideoReady: " + dsAd.isVideoReady());
        dsAd.openVideo(new Printer("video"));
        RunningGame.idle();

        dsAd.closeBanner();
        // An empty container means the banner was removed.
        System.out.println("banner closed: " + (dsAd.dsadManager.bannerContainer.getChildCount() == 0));
    }
}
