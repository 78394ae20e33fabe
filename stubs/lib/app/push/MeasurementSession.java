package app.push;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in (analytics are not rebuilt): the measurement service's link to its remote side. No
 * remote service is bound (remoteService stays null), so events are not bundled; queued work runs
 * in order on one thread of the session.
 */
public class MeasurementSession {
    public final MeasurementService owner;
    public IPushService remoteService;
    public int bundledCount;
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public MeasurementSession(MeasurementService owner) {
        this.owner = owner;
    }

    /** Any thread may use this stand-in. */
    public void verifyThread() {
    }

    /** Fails when the session has no service. */
    public void verifyInitialized() {
        AppRuntime.checkComponent(owner);
    }

    /** The app's identity as the remote side would get it; this device keeps no other state. */
    public UpdateParcel newUpdateParcel(boolean refresh) {
        return new UpdateParcel(owner.context.getPackageName(), null, null, 0L, null, 0L, 0L,
                owner.appInstanceId, true, false, null, 0L, 0, false, false, null, null, 0L,
                null, null, null, null, false, 0L);
    }

    public void enqueue(Runnable task) {
        queue.execute(task);
    }

    public void markBundled() {
        bundledCount++;
    }
}
