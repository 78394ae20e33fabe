// Stand-in for web3j's QueuingTransactionReceiptProcessor: a queue of pending transaction hashes polled on a schedule.
package org.web3j.tx.response;

import java.util.concurrent.LinkedBlockingQueue;

public class QueuingTransactionReceiptProcessor {
    public final LinkedBlockingQueue<String> pending = new LinkedBlockingQueue<>();

    /** One poll: no chain answers here, so the pending hashes stay queued. */
    public static void a(QueuingTransactionReceiptProcessor processor) {
        // nothing to poll
    }
}
