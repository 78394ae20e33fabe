/*
 * Delivers one item update to a subscription's listener on its own thread. run() passes the
 * subscription tag, the stored position, name and update to onItemUpdate on the subscription's
 * source. Any Exception from the listener is logged under the client's log tag, with its stack
 * trace printed, and does not escape run().
 */
package app.base;

import com.soldanor.ls_client.UpdateInfo;
import logging.Logger2;

public final class UpdateDispatchThread extends Thread {
    public final String itemName;
    public final int itemPosition;
    public final SessionApplication client;
    public final ChargeClassifier subscription;
    public final UpdateInfo update;

    public UpdateDispatchThread(SessionApplication streamManager, ChargeClassifier subscription, int itemPosition, String itemName, UpdateInfo updateInfo) {
        super();
        this.client = streamManager;
        this.subscription = subscription;
        this.itemPosition = itemPosition;
        this.itemName = itemName;
        this.update = updateInfo;
    }

    @Override
    public final void run() {
        final ChargeClassifier subscription = this.subscription;
        final String tag = subscription.tag;
        try {
            subscription.source.onItemUpdate(subscription.tag, this.itemPosition, this.itemName, this.update);
        } catch (final Exception ex) {
            final String logTag = this.client.getLogTag();
            final StringBuilder sb = new StringBuilder();
            sb.append("Error onUpdateExecution: ");
            sb.append(tag);
            sb.append(" ");
            sb.append(ex.toString());
            Logger2.error(logTag, sb.toString());
            ex.printStackTrace();
        }
    }
}
