/*
 * Tests that RunningGame.start brings up AppActivity with DsAd's manager and AppManager both
 * holding it, and the banner and plaque containers added to views. It also tests that the JS2J
 * calls made by the scripts reach the device vibrator and the Umeng client, whose stub logs
 * "onEvent " followed by the event id.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import ads.callbacks.DsAdManager;

import com.sysarix.game.AppManager;
import com.sysarix.game.RunningGame;
import com.sysarix.game.cocos.JS2J;
import com.tallalia.dsad.DsAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startCreatesDsAdWithItsContainers() throws Exception {
        AppActivity activity = RunningGame.start();
        DsAdManager manager = DsAd.single.dsadManager;
        assertSame(activity, manager.activity);
        assertSame(activity, AppManager.getInstance().getmActivity());
        assertNotNull(manager.bannerContainer.getParent());
        assertNotNull(manager.plaqueContainer.getParent());
        // The plaque container is in place but starts hidden.
        assertEquals(View.INVISIBLE, manager.plaqueContainer.getVisibility());
        assertNotNull(manager.csjAdNative);
    }

    @Test
    public void scriptsVibrateAndSendUmengEvents() throws Exception {
        AppActivity activity = RunningGame.start();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        JS2J.vibrateShort();
        // The short vibration lasts 80 ms and the long one 200 ms, read from the shadow after each
        // call.
        assertEquals(80, vibrator.getMilliseconds());
        JS2J.vibrateLong();
        assertEquals(200, vibrator.getMilliseconds());

        JS2J.js2SysarixUMEvent("level_start");
        // The main looper is drained before the log is checked, so an event handed to that looper
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RunningGame.logged("onEvent level_start"));
    }
}
