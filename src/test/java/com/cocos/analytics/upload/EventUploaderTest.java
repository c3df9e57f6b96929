/*
 * Robolectric tests of the upload path against the shared test server. Records wait until CAAgent
 * is initialised, are posted as a JSON array and then deleted. They are kept when the server
 * refuses them, and play time counts only while the uploader is enabled in a session.
 */
package com.cocos.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.AnalyticsEvent;
import com.sysarix.game.RunningGame;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    private BackendServer server;

    /**
     * Clears CAAgent's context and LogDatabase's handle, so each test starts uninitialised with no
     * open database.
     */
    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(CAAgent.class, "appContext", null);
        LogDatabase.database = null;
        server = RunningGame.server();
        CAAgent.uploadUrl = server.url() + "/analytics/upload";
    }

    /**
     * Looks for the name in quotes, so "level" does not match "level_up".
     */
    private static boolean uploaded(BackendServer server, String name) {
        return server.uploads().stream().anyMatch(upload -> upload.contains("\"" + name + "\""));
    }

    @Test
    public void eventsReachTheServerOnlyOnceCAAgentIsInitedAndThenLeaveTheDatabase() throws Exception {
        EventUploader uploader = new EventUploader();
        uploader.addEvent(new AnalyticsEvent("before_init", Map.of("level", 1)));
        // FlushJob returns before uploading while CAAgent is not inited, so nothing is sent during
        // this wait.
        Thread.sleep(500);
        assertTrue(!uploaded(server, "before_init"));

        CAAgent.init(RuntimeEnvironment.getApplication());
        uploader.addEvent(new AnalyticsEvent("level_up", Map.of("level", 2)));
        RunningGame.waitFor(() -> uploaded(server, "level_up"));
        String upload = server.uploads().stream().filter(u -> u.contains("level_up")).findFirst().get();
        // Index 1, because the earlier before_init record is still waiting and is expected to come
        // first.
        JSONObject record = new JSONArray(upload).getJSONObject(1);
        assertEquals("userEvent", record.getString("type"));
        assertEquals(2, record.getJSONObject("data").getJSONObject("values").getInt("level"));
        assertTrue(record.getJSONObject("data").getLong("time") > 0);
        assertTrue(uploaded(server, "before_init"));
        // A 200 reply leads UploadJob to delete what it sent.
        RunningGame.waitFor(() -> LogDatabase.getRecordCount() == 0);
    }

    @Test
    public void anUploadTheServerRefusesKeepsTheRecords() throws Exception {
        // This path refuses uploads, so UploadJob logs the refusal and keeps the record.
        CAAgent.uploadUrl = server.url() + "/analytics/refused";
        CAAgent.init(RuntimeEnvironment.getApplication());
        new EventUploader().addEvent(new AnalyticsEvent("kept", Map.of()));
        RunningGame.waitFor(() -> RunningGame.logged("upload refused"));
        assertEquals(1, LogDatabase.getRecordCount());
    }

    @Test
    public void playTimeCountsWhileEnabledInASessionAndDestroyPersistsTheTotal() throws Exception {
        CAAgent.init(RuntimeEnvironment.getApplication());
        EventUploader uploader = new EventUploader();
        uploader.setSessionActive(true);
        // Not enabled yet: a session alone counts nothing.
        Thread.sleep(1500);
        assertEquals(0, uploader.getTotalPlayTime());

        uploader.enable();
        RunningGame.waitFor(() -> uploader.getTotalPlayTime() >= 2);
        uploader.disable();
        // Gives a tick that is already running time to end before the total is read.
        Thread.sleep(200);
        long total = uploader.getTotalPlayTime();
        Thread.sleep(1500);
        assertEquals(total, uploader.getTotalPlayTime());

        uploader.setSessionActive(true);
        // destroy stores the total, which loadPlayTime reads back.
        uploader.destroy();
        assertEquals(total, EventUploader.loadPlayTime());
    }
}
