/*
 * Reads every waiting record from LogDatabase under EventUploader.uploadLock, posts them as one
 * JSON array to CAAgent.uploadUrl, and deletes them only after an HTTP 200 reply. The lock is
 * taken twice, once for the read and once for the delete, and is not held during the network call,
 * so FlushJob's per-second tick does not wait on the server. A refused or failed upload returns
 * early and leaves the records for a later run.
 */
package com.cocos.analytics.upload;

import android.database.Cursor;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.device.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/** sends the waiting records to the analytics server, and deletes them once the server took them */
final class UploadJob implements Runnable {
    private EventUploader uploader;

    UploadJob(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final void run() {
        JSONArray records = new JSONArray();
        // It stays -1 when the cursor is empty, which ends the run before any connection is
        // opened.
        long lastId = -1;
        synchronized (EventUploader.uploadLock) {
            if (!LogDatabase.isOpen()) {
                return;
            }
            Cursor cursor = LogDatabase.getRecords();
            try {
                while (cursor.moveToNext()) {
                    lastId = cursor.getLong(0);
                    // Each row becomes {"type": column 1, "data": the UTF-8 bytes of column 2
                    // parsed as JSON}.
                    records.put(new JSONObject()
                            .put("type", cursor.getString(1))
                            .put("data", new JSONObject(new String(cursor.getBlob(2), StandardCharsets.UTF_8))));
                }
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                cursor.close();
            }
        }
        if (lastId < 0) {
            return;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CAAgent.uploadUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(records.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.logWarning("upload refused, code:" + code + ", records kept");
                return;
            }
        } catch (Exception e) {
            Logger.logException(e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        synchronized (EventUploader.uploadLock) {
            // deleteRecords gets the id of the last row read in the first locked block.
            LogDatabase.deleteRecords(lastId);
        }
        Logger.logDebug("uploaded " + records.length() + " records");
    }
}
