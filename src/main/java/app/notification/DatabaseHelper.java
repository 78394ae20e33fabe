package app.notification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite databases, one helper for all; kind picks the schema:
 * 0 the push message keys (db_push_message_key: tb_message_key, tb_message_record),
 * 1 the push server list (td_push_db: tb_tdpush_host),
 * 2 the local quote data (f_quotedev: stock diary, bookmarks, subscriptions, and TDInfoTable that
 * TDContentProvider serves). The one-argument constructor opens kind 2.
 * On an upgrade the kind's tables are dropped and made again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public final int kind;

    public DatabaseHelper(Context context) {
        this(context, "f_quotedev", null, 12, 2);
    }

    public DatabaseHelper(Context context, String name, CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
        this.kind = kind;
    }

    private String[] tables() {
        switch (kind) {
            case 0:
                return new String[] {
                        "tb_message_key(id TEXT UNIQUE PRIMARY KEY)",
                        "tb_message_record(id INTEGER PRIMARY KEY, key_id TEXT NOT NULL, from_type TEXT, frist TEXT, time TEXT, message TEXT)" };
            case 1:
                return new String[] { "tb_tdpush_host(id INTEGER, server TEXT, environment TEXT)" };
            default:
                return new String[] {
                        "f_stockdiary(recno INTEGER PRIMARY KEY AUTOINCREMENT, stockcode TEXT, input_date TEXT, lotsize TEXT, price TEXT, desc_content TEXT)",
                        "bookmarkrecord_server(typeid INTEGER, item_code TEXT, item_name TEXT, item_adapter TEXT, item_index INTEGER)",
                        "bookmarkrecord_local(typeid INTEGER, item_code TEXT, item_name TEXT, item_adapter TEXT, item_index INTEGER)",
                        "f_subscriptioninfo(item_name TEXT, item_adapter TEXT, item_index INTEGER)",
                        "TDInfoTable(_IDKEY TEXT PRIMARY KEY, _VALUE TEXT)" };
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : tables()) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : tables()) {
            db.execSQL("DROP TABLE IF EXISTS " + table.substring(0, table.indexOf('(')));
        }
        onCreate(db);
    }

    /** Removes one stock diary entry by its record number. */
    public void deleteEntry(int recno) {
        getWritableDatabase().delete("f_stockdiary", "recno=?", new String[] { String.valueOf(recno) });
    }
}
