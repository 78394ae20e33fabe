// Stand-in for the crash-report library's report queue: no reports are sent (no network); each is marked done.
package app.crash;

import java.util.concurrent.atomic.AtomicInteger;

import app.report.SessionReport;
import tasks.TaskCompletionSource;

public final class SyncTask {
    public final double ratePerMinute;
    public final double base;
    public final Counter onDemandCounter = new Counter();
    private int step;

    public SyncTask(double ratePerMinute, double base) {
        this.ratePerMinute = ratePerMinute;
        this.base = base;
    }

    public int retryStep() {
        return step;
    }

    public void sendReport(SessionReport report, TaskCompletionSource done) {
        done.setResult(report);
    }

    public static final class Counter {
        public final AtomicInteger droppedReports = new AtomicInteger();
    }
}
