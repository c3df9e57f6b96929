/*
 * Example run of the analytics path. CAAgent is pointed at the test server and initialised, and an
 * enabled EventUploader with an active session records two events. The run waits until an upload
 * holding level_finish arrives, then prints the device id, the play time and each upload body.
 */
package com.cocos.analytics;

import android.app.Application;

import com.cocos.analytics.device.DeviceInfo;
import com.cocos.analytics.event.AnalyticsEvent;
import com.cocos.analytics.upload.EventUploader;
import com.sysarix.game.RunningGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.BackendServer;

/**
 * Records events and shows them arrive at the analytics stand-in:
 * mvn -q test -Dtest=AnalyticsExample
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsExample {

    @Test
    public void recordEvents() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        BackendServer server = RunningGame.server();
        CAAgent.uploadUrl = server.url() + "/analytics/upload";
        CAAgent.init(context);

        EventUploader uploader = new EventUploader();
        // Enabling and an active session are both needed for play time to be counted.
        uploader.enable();
        uploader.setSessionActive(true);
        uploader.addEvent(new AnalyticsEvent("level_start", Map.of("level", 1)));
        uploader.addEvent(new AnalyticsEvent("level_finish", Map.of("level", 1, "score", 120)));
        RunningGame.waitFor(() -> server.uploads().toString().contains("level_finish"));
        // destroy also stores the total play time, as EventUploaderTest checks.
        uploader.destroy();

        System.out.println("device id: " + DeviceInfo.resolveUniqueId(context));
        System.out.println("play time: " + uploader.getTotalPlayTime() + " s");
        for (String upload : server.uploads()) {
            System.out.println("the analytics server took: " + upload);
        }
    }
}
