/*
 * Deferred task whose type chooses one of three actions on a CurrentStockInfoActivity: reset the
 * detail page's quote, redraw its small chart, or load the activity's preferences. Types 1 and 2
 * do the same thing. The page actions are skipped when stockDetailPage is null, so they can run
 * before the page is attached.
 */
package app.stock;

import android.content.Context;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public final class StockInfoRunnable implements Runnable {
    /**
     * 0 resets the quote, 1 and 2 redraw the small chart, and any other value loads the
     * preferences.
     */
    public final int type;
    public final CurrentStockInfoActivity activity;

    public StockInfoRunnable(CurrentStockInfoActivity currentStockInfoActivity, int i) {
        this.type = i;
        this.activity = currentStockInfoActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                StockFragment stockFragment = this.activity.stockDetailPage;
                if (stockFragment != null) {
                    stockFragment.onQuoteReset();
                    return;
                }
                return;
            case 1:
                StockFragment stockFragment2 = this.activity.stockDetailPage;
                if (stockFragment2 != null) {
                    stockFragment2.drawSmallChart();
                    return;
                }
                return;
            case 2:
                StockFragment stockFragment3 = this.activity.stockDetailPage;
                if (stockFragment3 != null) {
                    stockFragment3.drawSmallChart();
                    return;
                }
                return;
            default:
                CurrentStockInfoActivity currentStockInfoActivity = this.activity;
                String str = CurrentStockInfoActivity.TAG;
                // The preferences are opened only while the field is null, from the private
                // "system_current_setting" file. Later runs keep the existing instance.
                if (currentStockInfoActivity.preferences == null) {
                    currentStockInfoActivity.preferences = currentStockInfoActivity.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                    return;
                }
                return;
        }
    }
}
