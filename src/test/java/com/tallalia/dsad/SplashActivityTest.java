/*
 * Tests SplashActivity under Robolectric by starting it with the intent extras for one CSJ and one
 * YLH splash unit, setting static AdConfig fields first. Each test advances time with
 * RunningGame.idle, then checks which splash was shown, going by its log line, along with the
 * container's child count and when the activity finishes. The AdConfig fields are static and
 * outlive a test, so setUp resets splashForceCloseTime before each one.
 */
package com.tallalia.dsad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import ads.callbacks.AdConfig;

import com.qq.e.comm.managers.GDTAdSdk;
import com.sysarix.game.RunningGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AdConfig.splashForceCloseTime = 10; // past the splash's own end
        GDTAdSdk.init(RuntimeEnvironment.getApplication(), "1100000001");
    }

    /** SplashActivity as DsAdManager.showSplash starts it */
    private static SplashActivity splash(String csjId, String ylhId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("unitIdCsjSplash", csjId).putExtra("ylhAppid", "1100000001").putExtra("unitIdYlhSplash", ylhId);
        // setup() takes the activity through create, start and resume, so any splash load starts
        // before this returns.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheSplashThatSplashPTProbabilityPicksAndGoesBackWhenItEnds() {
        // A share of 100 should pick CSJ and -1 should pick YLH, as the log check below expects
        // for each pass.
        for (int csjShare : new int[]{100, -1}) {
            AdConfig.splashPTProbability[0] = csjShare;
            SplashActivity activity = splash("887000001", "2000000002");
            // With no argument this runs the tasks already due, such as the stub SDKs' zero-delay
            // answers.
            RunningGame.idle();
            assertTrue(SplashActivity.isSplashShown(activity));
            assertEquals(1, activity.splashContainer.getChildCount());
            assertTrue(RunningGame.logged(csjShare > 0 ? "splash csj showing now" : "splash ylh onADPresent"));
            RunningGame.idle(4); // past the load timeout: a shown splash stays
            assertFalse(activity.isFinishing());
            // The two idles add up to five, the stub splashes' 5000 ms countdown, so the activity
            // finishes only once the splash ends.
            RunningGame.idle(1);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aSplashWithoutTheOtherIdIsTakenWhateverTheProbability() {
        AdConfig.splashPTProbability[0] = -1;
        // With the YLH id empty, CSJ is used even though -1 would otherwise pick YLH.
        SplashActivity activity = splash("887000001", "");
        RunningGame.idle();
        assertTrue(RunningGame.logged("splash csj showing now"));
        assertTrue(SplashActivity.isSplashShown(activity));
    }

    @Test
    public void goesBackAtSplashForceCloseTimeAndWithoutIds() {
        AdConfig.splashPTProbability[0] = 100;
        // Two seconds is shorter than the five-second splash, so the force close ends the activity
        // first.
        AdConfig.splashForceCloseTime = 2;
        SplashActivity activity = splash("887000001", "2000000002");
        RunningGame.idle(1);
        assertFalse(activity.isFinishing());
        RunningGame.idle(1);
        assertTrue(activity.isFinishing());

        // With no id for either network, the activity is already finishing when setup returns.
        assertTrue(splash("", "").isFinishing());
    }

    @Test
    public void aSplashNotShownByTheLoadTimeoutGoesBack() {
        SplashActivity activity = splash("887000001", "2000000002");
        // Both the flag and the container are cleared, so that the activity looks as if no splash
        // arrived.
        activity.splashShown = false;
        activity.splashContainer.removeAllViews();
        RunningGame.idle(SplashActivity.LOAD_TIMEOUT / 1000);
        assertTrue(activity.isFinishing());
        assertEquals(AdConfig.stateDelayed, SplashActivity.getSplashState(activity));
    }
}
