package crash;

/** The crash reporter of this run and when the run started (breadcrumb times count from it). */
public final class CrashController {
    public final CrashReporter reporter;
    public final long startTime;

    public CrashController(CrashReporter reporter) {
        this.reporter = reporter;
        this.startTime = System.currentTimeMillis();
    }
}
