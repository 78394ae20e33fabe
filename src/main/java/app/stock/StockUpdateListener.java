/*
 * Receives streaming updates and HTTP responses for CurrentStockInfoActivity. Item updates are
 * dropped while the activity is in the background or when they are for a different stock code.
 * Matching updates get a new Stock and Bundle, which a BackgroundTaskRunnable fills on a shared
 * single-thread executor and then posts to the activity's handler through a DispatchTask. HTTP
 * responses each start a new DispatchThread.
 */
package app.stock;

import android.os.Bundle;

import app.base.ProtocolUtils;
import app.dispatch3.DispatchTask;
import app.dispatch4.DispatchThread;
import app.http.ResponseCallback;
import app.http.ResponseData;
import logging.Logger2;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;
import cc.quarovo.tdstock.utils.Stock;

import com.soldanor.ls_client.UpdateInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StockUpdateListener implements ResponseCallback {
    public final CurrentStockInfoActivity activity;

    /**
     * This executor is static, so all instances share one worker thread, and updates are processed
     * one at a time in the order they are submitted.
     */
    private static final ExecutorService UPDATE_EXECUTOR = Executors.newSingleThreadExecutor();

    public StockUpdateListener(final CurrentStockInfoActivity activity) {
        this.activity = activity;
    }

	public void onItemUpdate(int i, String str, final UpdateInfo updateInfo) {
        String s = CurrentStockInfoActivity.subscribedStockItem;
        // Updates that arrive while the activity is in the background are discarded, not queued.
        if (this.activity.inBackground) {
            return;
        }
        // Only updates for the activity's current stock are processed. Others are logged as
        // warnings with both codes.
        if (this.activity.stockCode.equals(str)) {
            final Stock stock = new Stock();
            final Bundle bundle = new Bundle();
            // The DispatchTask holds the same Stock and Bundle that the runnable fills before
            // posting it.
            DispatchTask dispatchTask = new DispatchTask(this, stock, bundle, 7);
            UPDATE_EXECUTOR.execute(new BackgroundTaskRunnable(this, stock, str, updateInfo, bundle, dispatchTask));
            return;
        }
        Logger2.warn("CurrentStockInfoActivity",
                ProtocolUtils.concatThree("ItemName=", str, " and  current stock code: ").append(this.activity.stockCode).toString());
    }

	@Override
	public void onResponse(final ResponseData responseData) {
        // Each response gets its own new thread, so responses are not serialised the way item
        // updates are.
        DispatchThread dispatchThread = new DispatchThread(5, this, responseData);
        dispatchThread.start();
    }
	
}
