package measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The measurement queue: bundles waiting for upload, one row each in table "queue". */
public class BundleStore extends ServiceLink {
    public SQLiteOpenHelper helper;

    /** Queue work runs on the measurement worker only, never on the main thread. */
    public void ensureThread() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            throw new IllegalStateException("Called on the main thread");
        }
    }

    public void ensureReady() {
        if (helper == null) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public void beginTransaction() {
        ensureReady();
        getDatabase().beginTransaction();
    }

    public void setSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }

    /** Keeps the given bundles queued after a failed upload, counting the retry on each. */
    public void retainAll(ArrayList rowIds) {
        ensureThread();
        ensureReady();
        SQLiteDatabase database = getDatabase();
        for (Object rowId : rowIds) {
            database.execSQL("UPDATE queue SET retry_count = IFNULL(retry_count, 0) + 1 WHERE rowid = ?",
                    new Object[]{rowId});
        }
    }
}
