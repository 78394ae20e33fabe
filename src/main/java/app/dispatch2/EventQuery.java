/*
 * Runs one of two read queries against the event store, chosen by kind and scoped to the given
 * transport context. Kind 0 answers whether any stored event belongs to that context; any other
 * kind hands the context to a DispatchCallback and returns the Iterable the store produces from
 * it.
 */
package app.dispatch2;

import app.persistence.EventStore;

import app.sync.DatabaseAction;

import app.callback.DispatchCallback;

import app.common.EventMessage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventQuery implements DatabaseAction {
    // Selects which query execute() runs.
    public final int kind;
    public final ChartDataHolder context;
    public final EventMessage transportContext;

    public EventQuery(ChartDataHolder context, EventMessage transportContext, int kind) {
        this.kind = kind;
        this.context = context;
        this.transportContext = transportContext;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 0: {
                EventMessage deps = transportContext;
                EventStore eventStore = (EventStore) context.eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    // A missing context row means no events can exist, so the result stays false
                    // without querying the events table.
                    Long contextId = EventStore.findContextId(database, deps);
                    Boolean hasEvents = false;
                    if (contextId != null) {
                        Cursor cursor = eventStore.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[] {contextId.toString()});
                        try {
                            // LIMIT 1 with moveToNext turns the query into an existence test that
                            // is true as soon as one row matches.
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // The cursor is closed in its own finally before the commit, and
                    // endTransaction runs even if the query throws.
                    database.setTransactionSuccessful();
                    return hasEvents;
                } finally {
                    database.endTransaction();
                }
            }

            default: {
                EventStore eventStore2 = (EventStore) context.eventStore;
                // getClass() throws NullPointerException when the store is null, so a missing
                // store fails before the callback is built.
                eventStore2.getClass();
                DispatchCallback callback = new DispatchCallback(3, eventStore2, transportContext);
                return (Iterable) eventStore2.inTransaction(callback);
            }
        }
    }

 }
