/*
 * Dialog callback that either switches between the two stock-info activities or passes a stock
 * code to a StockFragment's page listener, depending on which method is called. The owner's class
 * must match the method used: switchActivity casts owner to StockViewClickListener, and
 * requestStreamingData casts it to StockFragment, so a mismatched owner throws ClassCastException.
 */
package app.stock;

import app.base.BaseActivity;
import app.dispatch2.TaskDispatcher;
import logging.Logger2;
import app.util2.DialogCallback;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ActivitySwitchCallback implements DialogCallback {
    /**
     * Used only by switchActivity: 0 means the owner's target is a BMPCurrentStockInfoActivity,
     * and any other value means it is a CurrentStockInfoActivity.
     */
    public final int type;
    public final Object owner;

    public ActivitySwitchCallback(Object obj, int i) {
        this.type = i;
        this.owner = obj;
    }

    /**
     * Submits a TaskDispatcher tagged 14 on a new single-thread executor, then calls shutdown,
     * which lets the queued task finish but accepts no more. The listener call below runs on the
     * caller's thread, separately from that task. If the fragment has no callback, only the
     * dispatch happens.
     */
    public void requestStreamingData(String str) {
        ExecutorService dispatchExecutor = Executors.newSingleThreadExecutor();
        dispatchExecutor.execute(new TaskDispatcher(this, 14));
        dispatchExecutor.shutdown();
        StockFragment stockFragment = (StockFragment) this.owner;
        if (stockFragment.callback != null) {
            boolean isStreaming = stockFragment instanceof StreamingStockFragment;
            Logger2.v("CurrentStockInfoActivity", "requestStreamingData call from StockFragment.requestDataWithInput: isStreaming=" + isStreaming + ", " + str);
            // Streaming fragments get the code through onCodeSelected(str, true). Other fragments
            // only refresh, so for them str appears only in the log line.
            if (isStreaming) {
                ((StockPageListener) stockFragment.callback).onCodeSelected(str, true);
            } else {
                ((StockPageListener) stockFragment.callback).refresh();
            }
        }
    }

    @Override
    public void switchActivity() {
        // StockViewClickListener builds this callback with type 0 from its
        // BMPCurrentStockInfoActivity branch, so type 0 moves forward to CurrentStockInfoActivity.
        // Every other type assumes the target is CurrentStockInfoActivity and moves to
        // BMPCurrentStockInfoActivity.
        switch (this.type) {
            case 0:
                BaseActivity bMPCurrentStockInfoActivity = (BMPCurrentStockInfoActivity) ((StockViewClickListener) this.owner).target;
                int i = BMPCurrentStockInfoActivity.requestCode;
                bMPCurrentStockInfoActivity.switchForward(CurrentStockInfoActivity.class);
                return;
            default:
                BaseActivity currentStockInfoActivity = (CurrentStockInfoActivity) ((StockViewClickListener) this.owner).target;
                String str = CurrentStockInfoActivity.TAG;
                currentStockInfoActivity.switchForward(BMPCurrentStockInfoActivity.class);
                return;
        }
    }
}
