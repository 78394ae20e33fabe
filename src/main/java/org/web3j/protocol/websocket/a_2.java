package org.web3j.protocol.websocket;

import logging.AppLog;

/**
 * The app's small multi-kind callback (R8 merged them into one class): kind 4 is the callback of
 * the trading screens' account-state check (ViewUtils.checkAccountState), kind 8 the success
 * listener of the Firebase messaging task that RealtimeStockActivity adds on resume, kind 13 the
 * schedule callback of the session-event transport (BiometricNotificationHelper.logSessionEvent).
 */
public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    /** Kind 8: the messaging task succeeded. */
    public void onSuccess(Object result) {
        AppLog.d("TDFCMManager", "messaging task ready: " + (result != null));
    }

    /** Kind 13: the transport scheduled the event; a non-null exception means it was not logged. */
    public void onSchedule(Exception e) {
        if (e != null) {
            AppLog.exception("FirebaseSessions", "Error logging Session Start event to DataTransport: ", e);
        } else {
            AppLog.d("FirebaseSessions", "Successfully logged Session Start event");
        }
    }

    /** Kind 4: the account-state check finished. */
    @Override
    public void run() {
        AppLog.d("SecuritiesAccount", "account state checked");
    }
}
