/*
 * Answers native crash-session queries through a delegate bridge held in an AtomicReference. Until
 * a delegate is set, getSession returns the shared no-op files and both checks return false. The
 * constructor registers a callback on the pending provider, and deferOpenSession hands an
 * open-session task to that same provider instead of opening the session at once.
 */
package app.crashlytics;

import sessions.OpenSessionTask;

import deferred.DeferredCallback;
import deferred.PendingResult;

import support.SessionData;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class NativeSessionBridge {
    /**
     * Returned by getSession whenever no delegate is set.
     */
    public static final NativeSessionFiles noOp = new NativeSessionFiles();
    public final AtomicReference<NativeSessionBridge> delegateRef = new AtomicReference<>(null);
    public final PendingResult provider;

    public NativeSessionBridge(PendingResult pendingResult) {
        this.provider = pendingResult;
        pendingResult.whenReady(new DeferredCallback(this, 2));
    }

    public final NativeSessionFiles getSession(String sessionId) {
        NativeSessionBridge delegate = delegateRef.get();
        return delegate == null ? noOp : delegate.getSession(sessionId);
    }

    public final boolean isEnabled() {
        NativeSessionBridge delegate = delegateRef.get();
        return delegate != null && delegate.isEnabled();
    }

    public final boolean isLoggable(String sessionId) {
        NativeSessionBridge delegate = delegateRef.get();
        return delegate != null && delegate.isLoggable(sessionId);
    }

    public final void deferOpenSession(String sessionId, long timestamp, final SessionData sessionData) {
        String message = cmc.AppHelpers.concat("Deferring native open session: ", sessionId);
        // Level 2 is Log.VERBOSE. The message string is built even when it is not logged.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }

        final OpenSessionTask task = new OpenSessionTask(sessionId, timestamp, sessionData);
        // Like the constructor's callback, the task goes through whenReady rather than running
        // here.
        this.provider.whenReady(task);
    }
}
