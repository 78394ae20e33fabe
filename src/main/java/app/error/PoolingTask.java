/*
 * Runnable that performs one of three quota release variants, chosen by mode. Mode 0 is the plain
 * release that releaseQuotaAsync runs on the executor. Mode 1 is the delayed release posted by
 * releaseQuotaOnPause. Any other mode notifies the disconnect listener, drops all subscriptions,
 * releases and shows the disconnect popup.
 */
package app.error;

import app.base.SessionApplication;
import logging.Logger2;

// Задача освобождения квоты пула.
public final class PoolingTask implements Runnable {

    public final int mode;
    public final SessionApplication app;

    public PoolingTask(SessionApplication application, int requestType) {
        mode = requestType;
        app = application;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Logger2.verbose(QuotaPooling.TAG, "releasePooling: ");
                QuotaPooling.releaseQuota(app);
                break;
            case 1:
                // Clearing both markers lets releaseQuotaOnPause schedule a new delayed release
                // next time.
                QuotaPooling.releaseScheduled = false;
                QuotaPooling.releaseQuota(app);
                QuotaPooling.pendingRelease = null;

                break;
            default:
                // Streaming is torn down before the release so no subscription stays active
                // without a quota.
                Logger2.verbose(QuotaPooling.TAG, "handleQuotaTimestamp releasing... AttachDisconnectMessage: " + app.getCurrentActivityClass().getSimpleName());
                DisconnectListener listener = QuotaPooling.disconnectListener;
                if (listener != null) {
                    listener.onDisconnectChanged(false);
                }
                app.unsubscribeAll();

                QuotaPooling.releaseQuota(app);

                QuotaPooling.showDisconnectMsg();
        }
    }
}
