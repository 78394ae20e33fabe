/*
 * Menu listener shared by two stock-info activities, with type choosing how the activity is cast:
 * 0 as BMPCurrentStockInfoActivity, any other value as CurrentStockInfoActivity. handleResult logs
 * an analytics event carrying the current stock code for menu items 1, 2 and 3, then restores the
 * keypad input. cancelPending instead confirms the pending keypad input. Both branches use the
 * same KeypadView type, read from differently named fields on each activity.
 */
package app.stock;

import android.os.Bundle;

import app.base.BaseTabActivity;
import logging.Logger2;
import app.menu.MenuSelection;
import app.menu.MenuSelectionListener;
import stock.keypad.KeypadView;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public final class StockLoaderCallback implements MenuSelectionListener {
    /**
     * Used only to choose the cast and field names; the logic is the same for both activities.
     */
    public final int type;
    public final BaseTabActivity activity;

    public StockLoaderCallback(BaseTabActivity baseTabActivity, int i) {
        this.type = i;
        this.activity = baseTabActivity;
    }

    @Override
    public final void cancelPending() {
        // Cancelling the menu confirms the keypad input rather than discarding it. Nothing happens
        // when the activity has no keypad.
        switch (this.type) {
            case 0:
                KeypadView keypadView = ((BMPCurrentStockInfoActivity) this.activity).keypadView;
                if (keypadView != null) {
                    keypadView.confirmInput();
                    return;
                }
                return;
            default:
                KeypadView keypadView2 = ((CurrentStockInfoActivity) this.activity).quoteHandler;
                if (keypadView2 != null) {
                    keypadView2.confirmInput();
                    return;
                }
                return;
        }
    }

    @Override
    public final void handleResult(MenuSelection selection) {
        switch (this.type) {
            case 0:
                BMPCurrentStockInfoActivity bMPCurrentStockInfoActivity = (BMPCurrentStockInfoActivity) this.activity;
                // A null selection is treated as item 0, so no event is logged, but the keypad
                // input is still restored below. For example, itemId 2 logs "get_company_figure"
                // with stock_code set to currentStockCode.
                int i = selection != null ? selection.itemId : 0;
                if (i == 1) {
                    String str = bMPCurrentStockInfoActivity.currentStockCode;
                    // Each event bundle starts from Logger2.baseBundle for this activity, and
                    // stock_code is added on top before logEvent sends it under the fixed event
                    // name.
                    Bundle r = Logger2.baseBundle(bMPCurrentStockInfoActivity);
                    r.putString("stock_code", str);
                    Logger2.logEvent(bMPCurrentStockInfoActivity, "get_news_title", r);
                } else if (i == 2) {
                    String str2 = bMPCurrentStockInfoActivity.currentStockCode;
                    Bundle r2 = Logger2.baseBundle(bMPCurrentStockInfoActivity);
                    r2.putString("stock_code", str2);
                    Logger2.logEvent(bMPCurrentStockInfoActivity, "get_company_figure", r2);
                } else if (i == 3) {
                    String str3 = bMPCurrentStockInfoActivity.currentStockCode;
                    Bundle r3 = Logger2.baseBundle(bMPCurrentStockInfoActivity);
                    r3.putString("stock_code", str3);
                    Logger2.logEvent(bMPCurrentStockInfoActivity, "get_company_info", r3);
                }
                // Keypad input is restored after every selection, including ids outside 1 to 3 and
                // a null selection.
                KeypadView keypadView = bMPCurrentStockInfoActivity.keypadView;
                if (keypadView != null) {
                    keypadView.restoreInput();
                    return;
                }
                return;
            default:
                CurrentStockInfoActivity currentStockInfoActivity = (CurrentStockInfoActivity) this.activity;
                // Same mapping as the type-0 branch, but the code comes from the stockCode field
                // instead of currentStockCode.
                int i2 = selection != null ? selection.itemId : 0;
                if (i2 == 1) {
                    String str4 = currentStockInfoActivity.stockCode;
                    Bundle r4 = Logger2.baseBundle(currentStockInfoActivity);
                    r4.putString("stock_code", str4);
                    Logger2.logEvent(currentStockInfoActivity, "get_news_title", r4);
                } else if (i2 == 2) {
                    String str5 = currentStockInfoActivity.stockCode;
                    Bundle r5 = Logger2.baseBundle(currentStockInfoActivity);
                    r5.putString("stock_code", str5);
                    Logger2.logEvent(currentStockInfoActivity, "get_company_figure", r5);
                } else if (i2 == 3) {
                    String str6 = currentStockInfoActivity.stockCode;
                    Bundle r6 = Logger2.baseBundle(currentStockInfoActivity);
                    r6.putString("stock_code", str6);
                    Logger2.logEvent(currentStockInfoActivity, "get_company_info", r6);
                }
                // On CurrentStockInfoActivity, the keypad lives in the quoteHandler field, not
                // keypadView.
                KeypadView keypadView2 = currentStockInfoActivity.quoteHandler;
                if (keypadView2 != null) {
                    keypadView2.restoreInput();
                    return;
                }
                return;
        }
    }
}
