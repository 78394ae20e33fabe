package dispatch;

/** What is known about the app when an uncaught exception arrives (the settings to report under). */
public final class UncaughtExceptionInfo {
    public final Object settings;

    public UncaughtExceptionInfo(Object settings) {
        this.settings = settings;
    }
}
