package measurement;

import android.os.SystemClock;

import app.push.DiagnosticsLog;

import java.util.ArrayList;

/**
 * Stand-in for the measurement service's upload scheduler (analytics are not rebuilt): it keeps
 * the state that an upload's answer updates (ids in flight, timers, back-off) and the next
 * upload time; it sends nothing itself.
 */
public class UploadTask {
    /** Times of the last successful, failed and rate-limited upload. */
    public static final class Timers {
        public final TimeMarker successTimer = new TimeMarker();
        public final TimeMarker failureTimer = new TimeMarker();
        public final TimeMarker rateLimitTimer = new TimeMarker();
    }

    /** Counts of uploads in the current run, written to the log by flush. */
    public final class Counters {
        public int uploads;

        public void flush() {
            if (uploads > 0) {
                getLogger().debug.logWithParam(uploads, "Uploads in this run");
            }
            uploads = 0;
        }
    }

    /** The clock that upload times are read from. */
    public static final class Clock {
        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }
    }

    public static final long UPLOAD_INTERVAL_MILLIS = 60L * 60L * 1000L;

    public final Timers timers = new Timers();
    public BundleStore store;
    public QueueStats stats;
    public ArrayList pendingIds;
    public ArrayList retryIds;
    public long backoffMillis;
    public long retryAtMillis = -1L;
    public boolean uploading;
    public long nextUploadAtMillis;
    private final Counters counters = new Counters();
    private final Clock clock = new Clock();
    private final DiagnosticsLog logger = new DiagnosticsLog();

    /** Fails when a component that an upload needs was not created. */
    public static void ensureOpen(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public Counters getCounters() {
        return counters;
    }

    public Clock getClock() {
        return clock;
    }

    public DiagnosticsLog getLogger() {
        return logger;
    }

    /** Ends the current run. */
    public void reset() {
        counters.uploads = 0;
    }

    /** True when more bundles than the ones just sent wait, and uploads are not backed off. */
    public boolean hasPending() {
        return backoffMillis == 0L || SystemClock.elapsedRealtime() - backoffMillis > UPLOAD_INTERVAL_MILLIS;
    }

    /** Sets the next upload time: the retry time when one is set, else one interval on. */
    public void schedule() {
        long now = clock.currentTimeMillis();
        nextUploadAtMillis = retryAtMillis > 0 ? retryAtMillis : now + UPLOAD_INTERVAL_MILLIS;
    }

    /** The next upload follows at once. */
    public void scheduleNext() {
        nextUploadAtMillis = clock.currentTimeMillis();
    }

    public synchronized void notifyIdle() {
        notifyAll();
    }
}
