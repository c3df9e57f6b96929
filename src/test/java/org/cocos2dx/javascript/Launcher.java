package org.cocos2dx.javascript;

import com.sysarix.game.RunningGame;
import com.sysarix.game.cocos.JS2J;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric, with the stand-in backend on 127.0.0.1, and prints the app's log:
 * mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Set before start so Robolectric's captured Log calls, including those from startup, go
        // to stdout.
        ShadowLog.stream = System.out;
        RunningGame.start();
        RunningGame.idle(5); // DsAd's delayed start: the ads load

        // what the game's scripts call
        JS2J.start();
        JS2J.js2SysarixUMEvent("game_start");
        JS2J.showLeaderboard(0);
        JS2J.setScore(120, 3);
        JS2J.vibrateShort();
        JS2J.vibrateLong();
        // Lets the work posted by these calls run before the test ends.
        RunningGame.idle(1);
    }
}
