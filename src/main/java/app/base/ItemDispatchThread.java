/*
 * Runs SessionApplication.dispatchPending for one client and one pending list on a separate thread
 * once start() is called. The variant field picks a switch branch, but every branch, default
 * included, makes the same call with the same two fields, so the outcome never depends on it.
 */
package app.base;

import java.util.ArrayList;

/**
 * Calls SessionApplication.dispatchPending with the given list on this thread instead of the creating
 * one.
 */
public final class ItemDispatchThread extends Thread {
    public final ArrayList pending;
    public final SessionApplication client;
    public final int variant;

    /**
     * The list is kept by reference, not copied, so changes made to it before run() executes are
     * seen by the dispatch.
     */
    public ItemDispatchThread(SessionApplication streamManager, ArrayList pending, int variant) {
        super();
        this.variant = variant;
        this.client = streamManager;
        this.pending = pending;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                SessionApplication.dispatchPending(client, pending);
                return;
            case 1:
                final SessionApplication streamManager2 = this.client;
                final ArrayList pending = this.pending;
                SessionApplication.dispatchPending(streamManager2, pending);
                return;
            default:
                final SessionApplication streamManager = this.client;
                final ArrayList list = this.pending;
                SessionApplication.dispatchPending(streamManager, list);
                return;
        }
    }
}
