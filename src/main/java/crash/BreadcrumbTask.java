package crash;

/** Stores one breadcrumb: its time since the run started and its text. */
public final class BreadcrumbTask implements Runnable {
    private final CrashReporter reporter;
    private final long time;
    private final String message;

    public BreadcrumbTask(CrashReporter reporter, long time, String message) {
        this.reporter = reporter;
        this.time = time;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (reporter) {
            reporter.breadcrumbs.add(time + " " + message);
        }
    }
}
