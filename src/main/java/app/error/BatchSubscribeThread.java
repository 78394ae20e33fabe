/*
 * Runs one of two jobs on its own thread, chosen by the mode that the constructor used sets. Mode
 * 0 wraps each SubscriptionHandler from a list in a RequestThread of kind 4 and names it after the
 * handler. It then starts them all, grouping the requests into one LSClient batch when there is
 * more than one. Mode 1 only posts a StockInfoUpdateTask, built around this thread, to the stock
 * activity's uiHandler so the update runs on that handler's thread.
 */
package app.error;

import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

import com.soldanor.ls_client.LSClient;
import com.soldanor.ls_client.SubscrException;

import java.util.ArrayList;

import logging.Logger2;
import app.base.RequestThread;
import app.stock.StockInfoUpdateTask;
import app.ui.BaseStockActivity;

public final class BatchSubscribeThread extends Thread {
    public final int count;
    /**
     * Holds the PushClient in mode 0 and the stock activity in mode 1; run casts it back according
     * to mode.
     */
    public final Object activity;
    public final int mode;
    /**
     * Holds the handler list in mode 0 and a StockInfoUpdateTask bound to this thread in mode 1.
     */
    public final Object task;

    public BatchSubscribeThread(PushClient pushClient, int count, ArrayList handlers) {
        mode=0;
        this.activity = pushClient;
        this.count = count;
        this.task = handlers;
    }

    public BatchSubscribeThread(AShareCurrentStockInfoActivity stockActivity, int active) {
        super();
        mode = 1;
        this.activity = stockActivity;
        this.count = active;
        task=new StockInfoUpdateTask(this, 1);
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                PushClient pushClient = (PushClient) (activity);
                int total = count;
                try {
                    ArrayList threads = new ArrayList();
                    // Reads the first count handlers. If count exceeds the list size, get throws,
                    // the generic catch swallows it and none of the threads built so far is
                    // started.
                    for (int index = 0; index < total; index++) {
                        SubscriptionHandler subscriptionHandler = (SubscriptionHandler) ((ArrayList) (task)).get(index);
                        RequestThread requestThread = new RequestThread(4, this, subscriptionHandler);
                        String threadName = subscriptionHandler.name;
                        if (threadName != null) {
                            requestThread.setName(threadName);
                        }
                        threads.add(requestThread);
                    }
                    // A single request gets no batch, so batching starts only from two handlers;
                    // with count 3, batchRequests receives 3.
                    if (total > 1) {
                        LSClient client = pushClient.lsClient;
                        if (client != null) {
                            client.batchRequests(total);
                        }
                    }
                    // Threads are started only after the batch is opened, so their requests are
                    // the ones it groups.
                    for (int j = 0; j < total; j++) {
                        ((Thread) threads.get(j)).start();
                    }
                } catch (SubscrException ex) {
                    Logger2.error("LS_UserClient", "ClearSubscriberList=>batchRequests(" + total + ")=>SubscrException: " + ex.getMessage(), ex);
                } catch (Exception ignored) {
                    // Other failures are ignored; the batch is still closed below
                } finally {
                    // Runs even after a failure, so an opened batch gets closed. It is closed only
                    // while the client exists and pushClient.state is 2, and the count > 1 test
                    // mirrors the one that opened it.
                    if (total > 1) {
                        LSClient client = pushClient.lsClient;
                        if (client != null && pushClient.state == 2) {
                            client.closeBatch();
                            pushClient.lsClient.unbatchRequest();
                        }
                    }
                }
                break;
            default: {
                BaseStockActivity stockActivity = (AShareCurrentStockInfoActivity) this.activity;
                stockActivity.uiHandler.post((StockInfoUpdateTask) this.task);

                break;
            }
        }

    }
}
