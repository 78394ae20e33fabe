/*
 * Background thread that starts itself on construction and waits on a one-count latch. If nobody
 * counts the latch down within timeoutMillis, or the wait is interrupted, it calls onTimeout on
 * the owner and sets timedOut. The owner is held only weakly, so a collected owner gets no
 * callback.
 */
package app.cache;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Calls the owner's timeout handler unless the latch is released within the timeout.
public final class TimeoutWatcher extends Thread {

    public final WeakReference owner;
    public final long timeoutMillis;
    public boolean timedOut;
    public final CountDownLatch latch;

    public TimeoutWatcher(AhCompHolder ahCompHolder, long j) {
        super();
        owner = new WeakReference(ahCompHolder);
        timeoutMillis = j;
        latch = new CountDownLatch(1);
        timedOut = false;
        // The thread is already running when the constructor returns, so counting down latch
        // before the timeout makes await return true and run ends with no callback.
        start();
    }

    @Override
    public final void run() {
        WeakReference weakReference = owner;
        try {
            if (!latch.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                AhCompHolder ahCompHolder = (AhCompHolder) weakReference.get();
                if (ahCompHolder != null) {
                    ahCompHolder.onTimeout();
                    timedOut = true;
                    return;
                }
                return;
            }
        } catch (InterruptedException unused) {
            AhCompHolder ahCompHolder2 = (AhCompHolder) weakReference.get();
            if (ahCompHolder2 != null) {
                ahCompHolder2.onTimeout();
                timedOut = true;
            }
        }
    }

}
