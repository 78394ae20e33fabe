package app.util2;

import android.widget.Toast;

import cc.quarovo.tdstock.ITDLApplication;

import logging.Logger2;

/** Default uncaught exception handler: logs the crash and passes it on to the handler it replaced. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static Toast toast;
    public Thread.UncaughtExceptionHandler previousHandler;
    public ITDLApplication application;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger2.error("UncaughtExceptionHandler", "uncaught exception in " + thread.getName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
