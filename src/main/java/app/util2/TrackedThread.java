/*
 * Base thread that records every instance in a static list when constructed and logs creation,
 * start, run, state queries and interrupts with its id. stopAllSunFlowerThread interrupts each
 * listed thread that is still alive, then empties the list.
 */
package app.util2;

import logging.Logger2;

import java.util.Iterator;
import java.util.Vector;

public abstract class TrackedThread extends Thread {
    private static final String LOG_TAG = "SunFlowerThread";
    /**
     * Filled by the constructor, so threads that were never started are listed too; emptied only
     * by stopAllSunFlowerThread.
     */
    private static Vector<TrackedThread> threads = new Vector<>();

    public TrackedThread() {
        threads.add(this);
        Logger2.info(LOG_TAG, "create " + getId());
    }

    public static void stopAllSunFlowerThread() {
        Iterator<TrackedThread> it = threads.iterator();
        while (it.hasNext()) {
            TrackedThread next = it.next();
            try {
                if (next.isAlive()) {
                    Logger2.warn(LOG_TAG, "isAlive=" + next.isAlive() + ", to interrupt " + next.getId());
                    next.interrupt();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Clearing drops every reference, including threads that were not alive; threads created
        // afterwards register afresh.
        threads.clear();
    }

    @Override
    public Thread.State getState() {
        State state = super.getState();
        Logger2.warn(LOG_TAG, "getState=>" + state.name() + "," + state + ", " + getId());
        return state;
    }

    @Override
    public void interrupt() {
        super.interrupt();
        Logger2.warn(LOG_TAG, "interrupt " + getId());
    }

    @Override
    public void run() {
        // With no Runnable target, Thread.run does nothing unless a subclass overrides run, and
        // the log line follows it.
        super.run();
        Logger2.info(LOG_TAG, "run " + getId());
    }

    @Override
    public synchronized void start() {
        super.start();
        Logger2.info(LOG_TAG, "start " + getId());
    }
}
