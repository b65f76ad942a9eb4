/*
 * One SQLite helper is shared by all DAO subclasses. Each subclass instance is bound to a single
 * table name and reads, upserts or deletes rows by cache_key. The helper is created on the first
 * construction and creates all the tables together at version 1.
 */
package com.ixlaria.common.pageCache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;

/**
 * 缓存表的读写：每张表是 键 → (内容, 保存时间)。三张表（url_cache、page_cache、read_cache）共用一个数据库。
 * 保存时间取开机以来的时间（SystemClock.elapsedRealtime），不随系统时间调整而跳变。
 */
public class BaseCacheDao {

    private static final String DB_NAME = "page_cache.db";
    /**
     * onCreate creates every table listed here; a table name passed to the constructor must be one
     * of these.
     */
    private static final String[] TABLES = {"url_cache", "page_cache", "read_cache"};

    /**
     * Static so all subclasses share one database; it is assigned once, under the class lock.
     */
    private static DbHelper helper;

    private final String table;

    protected BaseCacheDao(Context context, String table) {
        this.table = table;
        // Locks on the class rather than the instance, because the helper is shared across
        // subclasses.
        synchronized (BaseCacheDao.class) {
            if (helper == null) {
                helper = new DbHelper(context.getApplicationContext());
            }
        }
    }

    /**
     * 返回 {内容, 保存时间}，没有时为 null
     */
    public String[] find(String key) {
        // cache_key is the primary key, so at most one row matches.
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"content", "time"},
                "cache_key = ?", new String[]{key}, null, null, null);
        try {
            // The time comes back as text through getString; for example an elapsedRealtime of
            // 123456 ms is returned as "123456".
            return cursor.moveToFirst() ? new String[]{cursor.getString(0), cursor.getString(1)} : null;
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            cursor.close();
        }
    }

    public void save(String key, String content) {
        ContentValues values = new ContentValues();
        values.put("cache_key", key);
        values.put("content", content);
        // Milliseconds since boot; the counter restarts at reboot, so times saved before a reboot
        // cannot be compared with later ones.
        values.put("time", SystemClock.elapsedRealtime());
        // CONFLICT_REPLACE turns the insert into an upsert: saving an existing key overwrites its
        // content and time.
        helper.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(String key) {
        // Deleting a key that is not present does nothing.
        helper.getWritableDatabase().delete(table, "cache_key = ?", new String[]{key});
    }

    public void deleteAll() {
        // A null where clause clears every row, but only in this DAO's table.
        helper.getWritableDatabase().delete(table, null, null);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Schema version 1, and onUpgrade has no steps.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : TABLES) {
                // Making cache_key the PRIMARY KEY is what lets save replace existing rows.
                db.execSQL("CREATE TABLE " + table
                        + " (cache_key TEXT PRIMARY KEY, content TEXT, time INTEGER)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
