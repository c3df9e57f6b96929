/*
 * Buffers analytics events in memory, moves them into LogDatabase as UTF-8 userEvent records, and
 * hands uploads to a single-thread executor. The constructor starts one scheduler thread that runs
 * PeriodicUploadTask every 5 seconds and PeriodicFlushTask every second. addEvent also queues an
 * UploadTask on that same thread, so these tasks never run at the same time. The static
 * uploadLock, shared with the task classes, guards database opening, uploadFuture and play-time
 * reads, while dataLock guards pendingEvents.
 */
package com.cocos.analytics.upload;

import com.cocos.analytics.event.AnalyticsEvent;
import com.cocos.analytics.device.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventUploader {
    static final Object uploadLock = new Object();
    ScheduledExecutorService scheduler = null;
    ExecutorService uploadExecutor = null;
    Future uploadFuture = null;
    private JSONArray pendingEvents = new JSONArray();
    boolean enabled = false;
    boolean sessionActive = false;
    long sessionPlayTime = 0;
    long totalPlayTime = 0;

    private static final Object dataLock = new Object();

    /**
     * Returns the play time saved by destroy, or 0 when the database cannot be opened or holds no
     * value; Integer.parseInt throws for stored text that is not an int.
     */
    public static int loadPlayTime() {
        synchronized (uploadLock) {
            if (!LogDatabase.isOpen()) {
                LogDatabase.open();
            }
            if (!LogDatabase.isOpen()) {
                Logger.logError("checkAndUploadLog, database is not open!");
                return 0;
            }
            String result = LogDatabase.getValue("playTime");

            if (result == null) {
                return 0;
            }
            return Integer.parseInt(result);
        }
    }

    public EventUploader() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Both tasks first run after one delay period, then wait that delay again after each run
        // ends.
        scheduler.scheduleWithFixedDelay(new PeriodicUploadTask(this), 5, 5, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(new PeriodicFlushTask(this), 1, 1, TimeUnit.SECONDS);
        uploadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * When the database is closed, the record is dropped after a log line, so callers open the
     * database first.
     */
    private synchronized void saveRecord(String type, String record) {
        if (!LogDatabase.isOpen()) {
            Logger.logError("addRecordToDataBase, database init failed!");
            return;
        }
        LogDatabase.addRecord(type, encodeUtf8(record));
    }

    private static byte[] encodeUtf8(String string) {
        byte[] bytes = null;

        try {
            // Gives null for null input; UTF-8 is a standard charset in Java, so the catch is not
            // reached in practice.
            bytes = string != null ? string.getBytes("UTF-8") : null;
        } catch (UnsupportedEncodingException ignored) {
        }

        return bytes;
    }

    /** flush all pending events to the database */
    final void flushPendingEvents() {
        if (pendingEvents != null) {
            synchronized(dataLock) {
                // An element that cannot be read is logged and lost, since the whole array is
                // replaced after the loop.
                for (int i = 0; i < pendingEvents.length(); i++) {
                    try {
                        saveRecord("userEvent", pendingEvents.get(i).toString());
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
                pendingEvents = new JSONArray();
            }
        }
    }

    public final void addEvent(AnalyticsEvent event) {
        if (pendingEvents != null) {
            synchronized(dataLock) {
                // Each event also triggers an immediate UploadTask on the scheduler thread instead
                // of waiting for the 5-second pass.
                pendingEvents.put(event.toJson());

                this.scheduler.execute(new UploadTask(this));
            }
        }
    }

    public final void setSessionActive(boolean active) {
        // Every toggle restarts the session play time at zero.
        sessionActive = active;
        sessionPlayTime = 0;
    }

    public final long getTotalPlayTime() {
        synchronized (uploadLock) {
            return totalPlayTime;
        }
    }

    /** destroy uploader, persist total playtime */
    public final void destroy() {
        Logger.logDebug("destroy...");
        if (!LogDatabase.isOpen()) {
            LogDatabase.open();
        }
        // The database is opened first so that this flush can save buffered events before the
        // threads stop.
        flushPendingEvents();
        if (LogDatabase.isOpen()) {
            LogDatabase.setValue("playTime", String.valueOf(getTotalPlayTime()));
        }
        // shutdown lets queued tasks finish but rejects new ones, so addEvent after destroy fails
        // when it calls execute.
        scheduler.shutdown();
        uploadExecutor.shutdown();
    }

    public final void disable() {
        // Read by PeriodicFlushTask, which queues nothing while this is false.
        this.enabled = false;
    }

    public final void enable() {
        this.enabled = true;
    }
}
