/*
 * Keeps two pieces of state under this object's monitor. The first is a verdict that answer sets
 * once and waitStreamingTimeoutAnswer reads. The second is a queue of wrapped events: every
 * callback goes through deliver, which queues until flushAndStart and runs events directly
 * afterwards. abort empties the queue and silences the listener for good.
 */
package com.soldanor.ls_client;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener of the stream-sense attempt: holds the session's events back until LSClient has
 * decided whether streaming gets through (the first bytes read from the stream prove it), then
 * hands them on to the application's listener, or drops them on abort.
 */
class ExtConnectionListener implements ConnectionListener {

    /**
     * The wait uses this fixed value, not the streamingTimeoutMillis of the session parameters.
     */
    private static final long STREAMING_TIMEOUT_MILLIS = 5000;

    private final ConnectionListener target;
    private final List<Runnable> held = new ArrayList<Runnable>();
    private boolean answered;
    private boolean streaming;
    private boolean started;
    private boolean aborted;

    ExtConnectionListener(ConnectionListener target) {
        this.target = target;
    }

    /**
     * Waits for the verdict. True means streaming timed out or failed (LSClient then polls), false
     * that streaming works.
     */
    synchronized boolean waitStreamingTimeoutAnswer() {
        long end = System.currentTimeMillis() + STREAMING_TIMEOUT_MILLIS;
        long left;
        // Recomputing the time left on each pass keeps spurious wakeups from ending the wait
        // before the deadline.
        while (!answered && (left = end - System.currentTimeMillis()) > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and treats the interrupt as a timeout; with no
                // answer yet, streaming stays false and the call returns true.
                Thread.currentThread().interrupt();
                break;
            }
        }
        // Closes the verdict, so a later answer is ignored. For example, bytes arriving after the
        // timeout leave streaming false and polling chosen.
        answered = true;
        return !streaming;
    }

    synchronized void abort() {
        aborted = true;
        held.clear();
    }

    /**
     * Loops because callbacks may queue new events while earlier ones run outside the lock;
     * started is set only once the queue is empty under the lock, so no event overtakes a queued
     * one.
     */
    void flushAndStart() {
        List<Runnable> events;
        while (true) {
            synchronized (this) {
                if (aborted) {
                    return;
                }
                if (held.isEmpty()) {
                    started = true;
                    return;
                }
                events = new ArrayList<Runnable>(held);
                held.clear();
            }
            for (Runnable event : events) {
                event.run();
            }
        }
    }

    /** The attempt could not even open its session. */
    void connectFailed() {
        answer(false);
    }

    /**
     * Only the first call counts; it wakes the waiter.
     */
    private synchronized void answer(boolean streamingWorks) {
        if (!answered) {
            answered = true;
            streaming = streamingWorks;
            notifyAll();
        }
    }

    private void deliver(Runnable event) {
        synchronized (this) {
            if (aborted) {
                return;
            }
            if (!started) {
                held.add(event);
                return;
            }
        }
        // Runs outside the lock, so the target's callback does not hold this monitor.
        event.run();
    }

    @Override
    public void onConnectionEstablished() {
        deliver(new Runnable() {
            public void run() {
                target.onConnectionEstablished();
            }
        });
    }

    @Override
    public void onSessionStarted(final boolean isPolling) {
        deliver(new Runnable() {
            public void run() {
                target.onSessionStarted(isPolling);
            }
        });
    }

    @Override
    public void onNewBytes(final long bytes) {
        // Only a positive byte count proves that streaming gets through; a zero count leaves the
        // verdict open.
        if (bytes > 0) {
            answer(true);
        }
        deliver(new Runnable() {
            public void run() {
                target.onNewBytes(bytes);
            }
        });
    }

    @Override
    public void onDataError(final PushServerException e) {
        deliver(new Runnable() {
            public void run() {
                target.onDataError(e);
            }
        });
    }

    @Override
    public void onActivityWarning(final boolean warningOn) {
        deliver(new Runnable() {
            public void run() {
                target.onActivityWarning(warningOn);
            }
        });
    }

    @Override
    public void onClose() {
        // A close, end or failure before any bytes sets the verdict to false, so the waiter
        // returns true and polling is used.
        answer(false);
        deliver(new Runnable() {
            public void run() {
                target.onClose();
            }
        });
    }

    @Override
    public void onEnd(final int cause) {
        answer(false);
        deliver(new Runnable() {
            public void run() {
                target.onEnd(cause);
            }
        });
    }

    @Override
    public void onFailure(final PushServerException e) {
        answer(false);
        deliver(new Runnable() {
            public void run() {
                target.onFailure(e);
            }
        });
    }

    @Override
    public void onFailure(final PushConnException e) {
        answer(false);
        deliver(new Runnable() {
            public void run() {
                target.onFailure(e);
            }
        });
    }
}
