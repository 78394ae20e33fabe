/*
 * Stores the push server list in SQLite, one set of rows per environment. The environment is read
 * from TDPushSharedPrefs on every call, so rows written under one environment are not seen after
 * it changes. Until those preferences are initialised it reads as PRODUCTION.
 * insertTDPushSettingUrl replaces the current environment's list in one transaction, and
 * getTDPushSettingUrlByIndex reads one entry by its position.
 */
package cc.quarovo.tdstock.tdpush.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

/**
 * The push servers of androidpush_setting.xml, in table tb_tdpush_host(id, server, environment):
 * id is the server's index in the list, environment DEVELOPMENT or PRODUCTION.
 */
public class TDPushDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "tdpush_host.db";
    private static final String TABLE = "tb_tdpush_host";

    public TDPushDBHelper(Context context) {
        // Schema version 1; a higher version would run onUpgrade, which drops every stored row.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key, so uniqueness of (environment, id) depends on
        // insertTDPushSettingUrl deleting before it inserts.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER, server TEXT, environment TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static String environment() {
        return TDPushSharedPrefs.GetInstance().IsDevelopmentByPrefs() ? "DEVELOPMENT" : "PRODUCTION";
    }

    /** Whether the list of the current environment is stored. */
    public boolean isExistList() {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"server"}, "environment=?",
            new String[] {environment()}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public void insertTDPushSettingUrl(List<String> servers) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            String env = environment();
            // Delete and inserts share one transaction: if anything throws before
            // setTransactionSuccessful, endTransaction rolls back and the old list stays.
            db.delete(TABLE, "environment=?", new String[] {env});
            for (int i = 0; i < servers.size(); i++) {
                ContentValues values = new ContentValues();
                // id is the list position, so servers [a, b] become ids 0 and 1 under the current
                // environment.
                values.put("id", i);
                values.put("server", servers.get(i));
                values.put("environment", env);
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The host:port at the index, or null. */
    public String getTDPushSettingUrlByIndex(int index) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"server"}, "environment=? and id=?",
            new String[] {environment(), String.valueOf(index)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                String server = cursor.getString(0);
                TDLog.i("TDPushDBHelper", "getTDPushSettingUrlByIndex=>(" + index + ")" + server);
                return server;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    public void clearTDPushSettingData() {
        // Removes the rows of both environments, unlike insertTDPushSettingUrl, which deletes only
        // the current one.
        getWritableDatabase().delete(TABLE, null, null);
    }

    public void cleanup() {
        close();
    }
}
