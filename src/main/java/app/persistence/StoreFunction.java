/*
 * Reads each row of transport_contexts and rebuilds an EventMessage from its backend name and the
 * ConfigKey whose ordinal is stored in priority. The kind field is stored, but apply never reads
 * it.
 */
package app.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.EventMessage;
import app.event2.ConfigKey;

import eventstore.DatabaseFunction;

import java.util.ArrayList;

/** Kind 0 lists every stored destination (transport_contexts) as an EventMessage. */
public final class StoreFunction implements DatabaseFunction {
    public final int kind;

    public StoreFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object arg) {
        SQLiteDatabase database = (SQLiteDatabase) arg;
        ArrayList messages = new ArrayList();
        Cursor cursor = database.rawQuery("SELECT backend_name, priority FROM transport_contexts", new String[0]);
        try {
            while (cursor.moveToNext()) {
                // priority is turned back into a ConfigKey by ordinal, the reverse of how
                // EventStore writes it.
                messages.add(new EventMessage(cursor.getString(0), ConfigKey.values()[cursor.getInt(1)]));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
