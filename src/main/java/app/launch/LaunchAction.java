package app.launch;

import android.content.Context;

import logging.AppLog;

/**
 * Work posted to the main thread for a pushed message (kind 22: a trading message, by its id).
 * The follow-up of a trading message is not known from the code; it is logged.
 */
public final class LaunchAction implements Runnable {
    public final Context context;
    public final String data;
    public final int kind;

    public LaunchAction(Context context, String data, int kind) {
        this.context = context;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppLog.info("NotificationClientManager", "trading message: " + data);
    }
}
