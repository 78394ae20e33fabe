package app.dispatch;

import android.app.Activity;
import android.database.Cursor;

import app.auth.BiometricHelper;
import app.common.EventMessage;
import app.lornefen.PushHeartBeatStore;
import app.listener.VerifyResultListener;
import app.metrics.DropReason;
import app.metrics.EventDropStats;
import app.persistence.EventStore;
import app.sync.DatabaseAction;
import app.trade.VerifyPasswordResult;

import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;

import eventstore.DatabaseFunction;
import eventstore.EventRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * Kind 0 stores one event (target is the EventBridge, payload the destination, extra the event)
 * and schedules its upload. Kind 3 reads the log_event_dropped rows of a cursor into the map in
 * payload and returns them as EventDropStats (target is the store). Kind 4 takes the result of the
 * fingerprint settings' trading password check (target is the screen, payload the password).
 */
public final class CursorReader implements DatabaseAction, DatabaseFunction, VerifyResultListener {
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

    /**
     * A refused password or a failed check shows the message and keeps the screen. The first check
     * ("0") of a switch to on keeps the password under the finger, whose success checks it again;
     * the switch off drops the kept password. Then the screen closes with RESULT_OK.
     */
    @Override
    public void onVerifyResult(boolean success, VerifyPasswordResult result) {
        Trade_FingerPrintOnOffActivity activity = (Trade_FingerPrintOnOffActivity) target;
        activity.DismissWaitingDialog();
        if (!success || !"0".equals(result.statusCode)) {
            activity.infoDialog = activity.ShowInfoBox(success ? result.usrMessage : activity.getString(2131886280));
            return;
        }
        if (activity.pendingChange && "0".equals(activity.pendingAction)) {
            emoji.EmojiMetadataRepo prompt = new emoji.EmojiMetadataRepo(0);
            prompt.activity = activity;
            prompt.clientId = activity.clientId;
            BiometricHelper.getInstance().authenticateEncrypt(activity, activity.clientId, (String) payload, new PushHeartBeatStore(prompt, 0));
            return;
        }
        if (!activity.pendingChange) {
            BiometricHelper.removeKey(activity.clientId);
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
