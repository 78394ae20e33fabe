package com.soldanor.ls_client;

/**
 * Counts the messages of the batch being sent and tells its listener when one joins.
 */
class BatchMonitor {

    private BatchListener listener;
    private int size;

    public synchronized void setListener(BatchListener listener) {
        this.listener = listener;
    }

    public synchronized boolean isEmpty() {
        return size == 0;
    }

    void add() {
        BatchListener l;
        synchronized (this) {
            size++;
            l = listener;
        }
        if (l != null) {
            l.onMessageBatched();
        }
    }

    synchronized void remove() {
        if (size > 0) {
            size--;
        }
    }
}
