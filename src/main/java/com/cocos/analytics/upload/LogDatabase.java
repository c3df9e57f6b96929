/*
 * Keeps one shared SQLiteDatabase handle in a static field, set by open() once CAAgent has a
 * context; every other static method uses that handle directly, so it must be open first. Records
 * get increasing ids, so a reader can walk getRecords() and then delete everything it read in one
 * call.
 */
package com.cocos.analytics.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.device.Logger;

/** the records waiting for upload and a key/value table, in SQLite on the context that CAAgent keeps */
final class LogDatabase extends SQLiteOpenHelper {
    /**
     * Null until open() succeeds; shared by every caller.
     */
    static SQLiteDatabase database = null;

    private LogDatabase(Context context) {
        super(context, "cocos_analytics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE records (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, data BLOB)");
        db.execSQL("CREATE TABLE kv (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static boolean isOpen() {
        return database != null && database.isOpen();
    }

    static void open() {
        if (!CAAgent.isInited()) {
            Logger.logError("open database, CAAgent is not inited");
            return;
        }
        try {
            // A failure is logged and leaves the field as it was, so isOpen() tells whether
            // opening worked.
            database = new LogDatabase(CAAgent.getContext()).getWritableDatabase();
        } catch (RuntimeException e) {
            Logger.logException(e);
        }
    }

    static void addRecord(String type, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("data", data);
        database.insert("records", null, values);
    }

    static int getRecordCount() {
        return (int) DatabaseUtils.queryNumEntries(database, "records");
    }

    /** id, type and data of every waiting record, oldest first */
    static Cursor getRecords() {
        return database.query("records", new String[]{"id", "type", "data"}, null, null, null, null, "id");
    }

    static void deleteRecords(long lastId) {
        // Removes every record with an id up to and including lastId, e.g. lastId 42 removes ids 1
        // to 42 but keeps 43 if it was added meanwhile.
        database.delete("records", "id <= ?", new String[]{String.valueOf(lastId)});
    }

    static String getValue(String key) {
        Cursor cursor = database.query("kv", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
        try {
            // Null when the key has no row; the cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    static void setValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE makes setting an existing key overwrite its value instead of failing.
        database.insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
