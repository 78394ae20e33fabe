package app.push;

/** The runtime's worker thread; check() fails when called from any other thread. */
public class Worker {
    public volatile Thread thread;

    public void check() {
        if (thread != null && Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
