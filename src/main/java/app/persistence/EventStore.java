/*
 * Keeps pending events in an SQLite file named event_store.db at schema version 1, which the
 * helper creates the first time the database is opened. Each event row points through context_id
 * at a transport_contexts row keyed by the message's backend name and the ordinal of its
 * configKey. persist adds that row when findContextId finds none, and loadEvents reads it back
 * together with each event's event_metadata rows. runGuarded and inTransaction commit their work
 * only when it returns normally. recordDropped keeps one running count per log source and drop
 * reason.
 */
package app.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.clock.EventClock;
import app.common.EventMessage;
import app.metrics.DropReason;
import app.sync.BlockingExecutor;
import app.sync.DatabaseAction;
import app.sync.ExecutionFailure;

import eventstore.DatabaseFunction;
import eventstore.EventRecord;
import eventstore.MetricsStore;
import eventstore.StoreConfig;
import eventstore.StoredEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The SQLite store of events waiting to be uploaded: events and their metadata, one row per
 * destination (transport_contexts), and the counts of dropped events. Actions run one at a time,
 * each in a transaction.
 */
public class EventStore implements BlockingExecutor, MetricsStore {
    /**
     * Read only in onCreate, to seed last_metrics_upload_ms with the time the database file is
     * created.
     */
    public final EventClock clock;
    public final StoreConfig config;
    /**
     * The database is opened, and created the first time, only when getDatabase first calls
     * getWritableDatabase, not in this constructor.
     */
    private final SQLiteOpenHelper helper;

    public EventStore(Context context, EventClock clock, StoreConfig config) {
        this.clock = clock;
        this.config = config;
        this.helper = new SQLiteOpenHelper(context, "event_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
                // priority stores the ordinal of the message's configKey, so reordering ConfigKey
                // constants would remap stored destinations.
                db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL)");
                // The composite key allows one row per log source and reason, the row that
                // recordDropped adds to.
                db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
                db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
                // The only row of global_log_event_state is written once, here, when the database
                // is created.
                db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[] {clock.getTime()});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Runs fn on the database in one transaction and returns its result. */
    public Object inTransaction(DatabaseFunction fn) {
        SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        // If fn throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls everything back before the exception propagates.
        try {
            Object result = fn.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Synchronized on this store, so two callers never hold transactions at once; the action takes
     * no database argument and runs under the transaction begun below.
     */
    @Override
    public synchronized Object runGuarded(DatabaseAction action) {
        SQLiteDatabase database;
        // An open failure is rethrown as ExecutionFailure before beginTransaction, so the finally
        // block never ends a transaction that was not begun.
        try {
            database = getDatabase();
        } catch (SQLiteException e) {
            throw new ExecutionFailure("Unable to open the event store", e);
        }
        database.beginTransaction();
        try {
            Object result = action.execute();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Adds count to a running total with a read-then-write step inside one transaction; for
     * example, 3 then 2 drops for one source and reason leave a single row holding 5.
     */
    @Override
    public void recordDropped(int count, DropReason reason, String logSource) {
        SQLiteDatabase database = getDatabase();
        // The reason is stored by ordinal, both as a query argument here and as a column value
        // below.
        String[] args = {logSource, String.valueOf(reason.ordinal())};
        database.beginTransaction();
        try {
            Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean exists;
            try {
                // moveToNext is true only when a matching row exists; the cursor is closed before
                // any write.
                exists = cursor.moveToNext();
            } finally {
                cursor.close();
            }
            if (exists) {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                        new Object[] {count, logSource, reason.ordinal()});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.ordinal());
                values.put("events_dropped_count", count);
                database.insert("log_event_dropped", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The row id of the message's destination, or null when none is stored. */
    public static Long findContextId(SQLiteDatabase database, EventMessage message) {
        // Matches on backend name plus the configKey ordinal as text; if several rows match, only
        // the first cursor row is used.
        Cursor cursor = database.query("transport_contexts", new String[] {"_id"}, "backend_name = ? AND priority = ?",
                new String[] {message.backendName, String.valueOf(message.configKey.ordinal())}, null, null, null);
        try {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The ids of the stored events as "(1,2,3)". */
    public static String toInClause(Iterable events) {
        // Each element must be a StoredEvent, else the cast below throws; an empty iterable gives
        // "()".
        StringBuilder sb = new StringBuilder("(");
        Iterator it = events.iterator();
        while (it.hasNext()) {
            sb.append(((StoredEvent) it.next()).id);
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /** Applies fn to the cursor and closes it. */
    public static Object applyToCursor(Cursor cursor, DatabaseFunction fn) {
        // The cursor is closed even when fn throws.
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Up to limit events of the message's destination, oldest first; empty when it has none. */
    public ArrayList loadEvents(SQLiteDatabase database, EventMessage message, int limit) {
        ArrayList events = new ArrayList();
        Long contextId = findContextId(database, message);
        if (contextId == null) {
            return events;
        }
        // Ordering by _id returns rows in insertion order, and limit goes into the SQL LIMIT
        // clause, so a limit of 2 with five stored events yields the two earliest.
        Cursor cursor = database.query("events", new String[] {"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload", "code"},
                "context_id = ?", new String[] {contextId.toString()}, null, null, "_id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                // The code column may be NULL; checking isNull keeps it null instead of letting
                // getInt read it as 0.
                Integer code = cursor.isNull(5) ? null : cursor.getInt(5);
                HashMap<String, String> metadata = new HashMap<String, String>();
                // Runs one metadata query per event row, looked up by the event's _id.
                Cursor metaCursor = database.query("event_metadata", new String[] {"name", "value"}, "event_id = ?",
                        new String[] {String.valueOf(cursor.getLong(0))}, null, null, null);
                try {
                    while (metaCursor.moveToNext()) {
                        metadata.put(metaCursor.getString(0), metaCursor.getString(1));
                    }
                } finally {
                    metaCursor.close();
                }
                EventRecord record = new EventRecord(cursor.getString(1), cursor.getLong(2), cursor.getLong(3), cursor.getBlob(4), code, metadata);
                // StoredEvent keeps the row id, which toInClause later writes into an id list.
                events.add(new StoredEvent(cursor.getLong(0), message, record));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Stores the event for the message's destination, adding the destination when it is new. */
    public long persist(EventMessage message, EventRecord event) {
        // No transaction is begun here, so the context, event and metadata inserts commit together
        // only when a caller wraps this call in one.
        SQLiteDatabase database = getDatabase();
        Long contextId = findContextId(database, message);
        if (contextId == null) {
            ContentValues context = new ContentValues();
            context.put("backend_name", message.backendName);
            context.put("priority", message.configKey.ordinal());
            context.put("next_request_ms", 0);
            // insert returns the new row's id, which becomes the event's context_id.
            contextId = database.insert("transport_contexts", null, context);
        }
        ContentValues values = new ContentValues();
        values.put("context_id", contextId);
        values.put("transport_name", event.transportName);
        values.put("timestamp_ms", event.timestampMs);
        values.put("uptime_ms", event.uptimeMs);
        values.put("payload", event.payload);
        // A null code is written as NULL, which loadEvents reads back as null.
        values.put("code", event.code);
        values.put("num_attempts", 0);
        long id = database.insert("events", null, values);
        for (java.util.Map.Entry<String, String> entry : event.metadata.entrySet()) {
            ContentValues metadata = new ContentValues();
            // The event's new row id links each metadata row back to it.
            metadata.put("event_id", id);
            metadata.put("name", entry.getKey());
            metadata.put("value", entry.getValue());
            database.insert("event_metadata", null, metadata);
        }
        return id;
    }
}
