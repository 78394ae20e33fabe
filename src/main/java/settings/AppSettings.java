/*
 * Immutable crash-reporting settings from the server; only the constructor sets its fields, so a
 * change needs a new instance.
 */
package settings;

/** Crash-reporting settings from the server: version, cache lifetime and the feature switches. */
public final class AppSettings {
    public final long expiresAtMillis;
    public final int settingsVersion;
    public final int cacheDurationSeconds;
    public final boolean collectReports;
    public final boolean collectAnrs;

    /**
     * Stores each argument as given, with no check of ranges or of expiry against cache duration.
     */
    public AppSettings(long expiresAtMillis, int settingsVersion, int cacheDurationSeconds, boolean collectReports, boolean collectAnrs) {
        this.expiresAtMillis = expiresAtMillis;
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
    }
}
