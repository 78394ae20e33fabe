// Stand-in for androidx.activity FullyDrawnReporter (R8 name l_2): runs its waiting callbacks once.
package androidx.activity;

import java.util.ArrayList;

public class l_2 {
    private final ArrayList<Runnable> callbacks = new ArrayList<>();
    private boolean reported;

    public synchronized void a(Runnable callback) {
        if (reported) {
            callback.run();
        } else {
            callbacks.add(callback);
        }
    }

    /** report: runs and drops the callbacks */
    public void b() {
        ArrayList<Runnable> toRun;
        synchronized (this) {
            reported = true;
            toRun = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }
}
