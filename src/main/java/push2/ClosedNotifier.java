/*
 * Runnable that logs a close code and reason, then passes both to PushClient.onClosed on the
 * client held as the given store's target.
 */
package push2;

import app.lornefen.PushHeartBeatStore;

import logging.AppLog;

public final class ClosedNotifier implements Runnable {
    public final PushHeartBeatStore listener;
    public final int code;
    public final String reason;

    public ClosedNotifier(final PushHeartBeatStore cb, final int code, final String reason) {
        this.listener = cb;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public final void run() {
        final PushHeartBeatStore cb = this.listener;
        String TAG = PushClient.TAG;
        
        StringBuilder sb = new StringBuilder("onClosed: ");
        sb.append(code);
        sb.append(", reason:");
        sb.append(reason);
        AppLog.info(TAG, sb.toString());
        
        // Throws ClassCastException if the store's target is not a PushClient.
        PushClient pushClient = (PushClient) cb.target;
        pushClient.onClosed(code, reason);
    }
}
