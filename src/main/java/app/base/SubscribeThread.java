package app.base;

import java.util.ArrayList;

/**
 * Sends a batch of subscriptions to the stream server off the calling thread, from the item at
 * index start on.
 */
public final class SubscribeThread extends Thread {
    public final SessionApplication session;
    public final ArrayList ids;
    public final ArrayList items;
    public final int start;

    public SubscribeThread(SessionApplication session, ArrayList ids, ArrayList items, int start) {
        this.session = session;
        this.ids = ids;
        this.items = items;
        this.start = start;
    }

    @Override
    public final void run() {
        int size = ids.size();
        if (start >= size) {
            return;
        }
        session.resubscribeItems(new ArrayList(ids.subList(start, size)), new ArrayList(items.subList(start, size)));
    }
}
