/*
 * The constructor used fixes mode and decides what the generic fields owner, target, task and
 * extra hold; run casts them back by mode. Mode 0 calls SubscriptionHandler.subscribeItems off the
 * caller's thread. Mode 1 posts a StockInfoUpdateTask to the stock activity's uiHandler. Mode 2
 * posts an ActionRunnable to the bookmark adapter owner's handler after 300 ms.
 */
package app.error;

import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.stock.AShareCurrentStockInfoActivity;

import java.util.HashMap;

import app.bookmark2.BookmarkAdapter;
import app.imageload.ActionRunnable;
import app.stock.StockInfoUpdateTask;
import app.text2.IndexEntity;
import app.ui.BaseStockActivity;

// Поток с тремя режимами: подписка элементов, обновление экрана акции и обновление закладки.
public final class UiUpdateThread extends Thread {
    public final Object target;
    public final Object task;
    public final int mode;
    public final Object owner;
    public final Object extra;
    public UiUpdateThread(BookmarkAdapter adapter, TextView tv_code, IndexEntity entity) {
        mode=2;
        this.owner = adapter;
        this.target = tv_code;
        this.extra=entity;
        task=new ActionRunnable(this,21);
    }

    public UiUpdateThread(PushClient pushClient, SubscriptionHandler tableListener, SubscriptionItems subscriptionItems, String key) {
        mode=0;
        this.owner = pushClient;
        this.task = tableListener;
        this.target = subscriptionItems;
        this.extra = key;
    }
    public UiUpdateThread(AShareCurrentStockInfoActivity activity, HashMap tv_codeMap, HashMap signalMap) {
        mode = 1;
        this.owner= activity;
        this.target = tv_codeMap;
        this.extra = signalMap;
        this.task=new StockInfoUpdateTask(this, 3);
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                // A failed subscription removes its key from pushClient.subscriptions under
                // tableLock, so the map does not keep an entry for a subscription that failed.
                if(!((SubscriptionHandler)task).subscribeItems((SubscriptionItems) target)) {
                    synchronized (((PushClient) owner).tableLock) {
                        PushClient pushClient = (PushClient) owner;
                        String key = (String) extra;
                        pushClient.subscriptions.remove(key);
                    }
                }
                break;
            case 1: {
                BaseStockActivity activity = (AShareCurrentStockInfoActivity) owner;
                activity.uiHandler.post((StockInfoUpdateTask) task);
                break;
            }
            // Only the bookmark constructor sets a mode other than 0 or 1, so this branch can cast
            // owner to BookmarkAdapter.
            default:
                ((BookmarkAdapter)owner).owner.handler.postDelayed((ActionRunnable)task, 300L);
        }

    }
}
