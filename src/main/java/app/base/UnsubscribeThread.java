/*
 * Performs one unsubscribe on the owner's streamClient away from the calling thread, using key as
 * the item name. Kind 0 makes a single attempt and logs its status, or any exception, under the
 * POOLING tag. Every other kind tries once more when the first call returns false and lets
 * exceptions escape run.
 */
package app.base;

import app.error.PushClient;
import app.error.QuotaPooling;
import logging.Logger2;

public final class UnsubscribeThread extends Thread {
    public final String key;
    public final int kind;
    public final SessionApplication owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                String name = key;
                try {
                    boolean status = owner.streamClient.unsubscribe(name);
                    String str = QuotaPooling.poolingSubscription;
                    Logger2.verbose("POOLING",
                            "UnsubscribeItem4Pooling: status=" + status);
                } catch (Exception e) {
                    String str = QuotaPooling.poolingSubscription;
                    cmc.AppHelpers.logException(e, new StringBuilder("UnsubscribeItem4Pooling=>ex:"), "POOLING", e);
                }
                return;
            }
            default: {
                PushClient streamClient = owner.streamClient;
                String name2 = key;
                // Only a false first result leads to the single extra attempt.
                if (!streamClient.unsubscribe(name2)) {
                    boolean unsubscribe2 = owner.streamClient.unsubscribe(name2);
                }
                return;
            }
        }
    }

    /**
     * Kind 0 selects the logged single attempt and any other value selects the retrying path. No
     * argument is checked for null here.
     */
    public UnsubscribeThread(SessionApplication c,
                             String   str, int kind) {
        super();
        this.kind = kind;
        this.owner = c;
        this.key = str;
        return;
    }
}
