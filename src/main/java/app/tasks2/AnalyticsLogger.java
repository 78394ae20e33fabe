package app.tasks2;

import android.os.Bundle;

/** Logs an analytics event: its origin, name and parameters. */
public interface AnalyticsLogger {
    void logEvent(String origin, String name, Bundle params);
}
