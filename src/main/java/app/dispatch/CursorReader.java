package app.dispatch;

import android.database.Cursor;

import app.common.EventMessage;
import app.metrics.DropReason;
import app.metrics.EventDropStats;
import app.persistence.EventStore;
import app.sync.DatabaseAction;

import eventstore.DatabaseFunction;
import eventstore.EventRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Kind 0 stores one event (target is the EventBridge, payload the destination, extra the event)
 * and schedules its upload. Kind 3 reads the log_event_dropped rows of a cursor into the map in
 * payload and returns them as EventDropStats (target is the store).
 */
public final class CursorReader implements DatabaseAction, DatabaseFunction {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public CursorReader(Object target, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public Object execute() {
        EventBridge bridge = (EventBridge) target;
        EventMessage message = (EventMessage) payload;
        bridge.eventStore.persist(message, (EventRecord) extra);
        bridge.scheduler.schedule(message, 1, false);
        return null;
    }

    @Override
    public Object apply(Object arg) {
        Cursor cursor = (Cursor) arg;
        EventStore store = (EventStore) target;
        HashMap<String, Map<DropReason, Long>> dropped = (HashMap) payload;
        DropReason[] reasons = DropReason.values();
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            Map<DropReason, Long> counts = dropped.get(logSource);
            if (counts == null) {
                counts = new HashMap<>();
                dropped.put(logSource, counts);
            }
            counts.put(reasons[cursor.getInt(1)], cursor.getLong(2));
        }
        long sinceMs = (Long) EventStore.applyToCursor(store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                new DatabaseFunction() {
                    @Override
                    public Object apply(Object c) {
                        return ((Cursor) c).moveToNext() ? ((Cursor) c).getLong(0) : 0L;
                    }
                });
        return new EventDropStats(dropped, sinceMs, store.clock.getTime());
    }
}
