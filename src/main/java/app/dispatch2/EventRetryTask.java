/*
 * Plays two roles selected by kind. Built from a data holder and a batch of event ids, it runs as
 * a database action that bumps the retry count of those events, records and deletes events that
 * have reached 16 attempts, and then moves the transport's next request time forward by delayMs.
 * Built from a ScheduledExecutor, it instead schedules a Runnable or Callable wrapped with the
 * given ActionHandler, and the shared fields then hold the executor, the task and a TimeUnit.
 */
package app.dispatch2;

import app.metrics.DropReason;

import app.persistence.EventStore;

import app.sync.DatabaseAction;

import app.clock.EventClock;

import app.concurrent.ScheduledAction;
import app.concurrent.ScheduledCallable;
import app.concurrent.ScheduledExecutor;
import app.concurrent.ScheduledRunnable;

import app.analytics.ActionHandler;

import app.common.EventMessage;

import app.timing.RequestTimeUpdate;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class EventRetryTask implements DatabaseAction, ScheduledAction {
    // 0 runs execute(); other values select the job scheduled by schedule().
    public final int kind;
    /**
     * Holds a ChartDataHolder or a ScheduledExecutor depending on which constructor ran; events
     * and transportContext change type in the same way.
     */
    public final Object owner;
    public final Object events;
    public final Object transportContext;
    public final long delayMs;

    public EventRetryTask(ChartDataHolder deps, Iterable events, EventMessage transportContext, long delayMs) {
        this.kind = 0;
        this.owner = deps;
        this.events = events;
        this.transportContext = transportContext;
        this.delayMs = delayMs;
    }

    @Override
    public ScheduledFuture schedule(ActionHandler job) {
        // Kind 1 expects a Runnable task; every other kind, including 0, takes the Callable
        // branch, so a task of the wrong type fails with ClassCastException.
        switch (kind) {
            case 1: {
                ScheduledExecutor runnable = (ScheduledExecutor) owner;
                Runnable command = (Runnable) events;
                TimeUnit unit = (TimeUnit) transportContext;
                return runnable.scheduler.schedule(new ScheduledRunnable(runnable, command, job, 1), delayMs, unit);
            }
            default: {
                ScheduledExecutor callable = (ScheduledExecutor) owner;
                Callable call = (Callable) events;
                TimeUnit unit = (TimeUnit) transportContext;
                return callable.scheduler.schedule(new ScheduledCallable(callable, call, job, 0), delayMs, unit);
            }
        }
    }

    @Override
    public Object execute() {
        final ChartDataHolder dataHolder = (ChartDataHolder) owner;
        final Iterable runnable = (Iterable) events;
        final EventMessage message = (EventMessage) transportContext;
        EventStore store = (EventStore) dataHolder.eventStore;
        store.getClass();
        // An empty batch skips the SQL entirely, since the IN clause would have no ids, but the
        // request time below is still updated.
        if (runnable.iterator().hasNext()) {
            String updateSql = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventStore.toInClause(runnable);
            final SQLiteDatabase database = store.getDatabase();
            database.beginTransaction();
            try {
                database.compileStatement(updateSql).execute();
                // The count covers every row at 16 or more attempts, not only this batch, matching
                // the DELETE that follows in the same transaction.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);
                try {
                    while (cursor.moveToNext()) {
                        store.recordDropped(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
                    }
                } finally {
                    cursor.close();
                }
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // For example, a clock reading of 1,000,000 and a delayMs of 30,000 set the next request
        // time to 1,030,000.
        long nextRequestTime = ((EventClock) dataHolder.clock).getTime() + delayMs;
        store.inTransaction(new RequestTimeUpdate(nextRequestTime, message));
        return null;
    }

    public EventRetryTask(ScheduledExecutor executor, Object task, long delayMs, TimeUnit unit, int kind) {
        this.kind = kind;
        this.owner = executor;
        this.events = task;
        this.delayMs = delayMs;
        this.transportContext = unit;
    }

}
