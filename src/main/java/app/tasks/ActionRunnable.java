/*
 * Bundles an int, a mode selector and an untyped payload into one Runnable whose run() picks a
 * branch by mode and casts the payload to the type that branch expects. The branches report a
 * typeface failure, call the side-sheet behaviour with value, open a stock page from a tapped
 * analysis item, repaint a label or a quote bar in a given colour, or log a push connection close.
 * The caller must pair each mode with the right payload type, because a mismatch throws
 * ClassCastException only when run() executes, not at construction.
 */
package app.tasks;

import android.content.Context;
import app.handler.AnalysisClickHandler;
import app.diary.SearchEntry;
import app.dispatch3.DispatchTask;
import logging.AppLog;
import logging.Logger2;

import app.stock.StockFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.more.StockAnalysisContentActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;
import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

import com.google.android.material.sidesheet.SideSheetBehavior;

import push2.PushClient;

public final class ActionRunnable implements Runnable {
    /**
     * Cast in run() according to mode: a settings callback, side-sheet behaviour, click handler,
     * TextView, StockFragment or message string.
     */
    public final Object payload;
    /**
     * mode selects the branch in run(); value is that branch's integer argument, such as a
     * typeface error, a list position, a colour or a close code.
     */
    public final int mode, value;

    public ActionRunnable(int value, int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
        this.value = value;
    }

    /**
     * Shortcut for mode 5, which falls to the default branch and logs value as the close code with
     * payload as the reason.
     */
    public ActionRunnable(int value, String payload) {
        this.mode = 5;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> ((SettingsCallback) payload).onTypefaceFailed(value);
            case 1 -> {
                var target = (SideSheetBehavior) payload;
                var dispatch = (View) target.n.get();
                // The side-sheet call is skipped when no view is available.
                if (dispatch != null) {
                    target.u(dispatch, value, false);
                }
            }
            case 2 -> {
                AnalysisClickHandler handler = (AnalysisClickHandler) payload;
                StockAnalysisContentActivity activity =
                        (StockAnalysisContentActivity) handler.activity;
                try {
                    StringBuffer b = new StringBuffer();
                    // An out-of-range position or a missing symbol throws here and is caught
                    // below, so nothing opens.
                    String text = ((SearchEntry) StockAnalysisContentActivity.contentList.get(value)).symbol.trim();
                    // Keeps at most the first five leading digits and stops at the first
                    // non-digit, so a trimmed "00700.HK" yields "00700".
                    for (int i = 0; i < Math.min(5, text.length()); i++) {
                        if (text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                            b.append(text.charAt(i));
                        } else {
                            break;
                        }
                    }
                    // Parsing drops leading zeros, so "00700" is stored as "700". A symbol with no
                    // leading digit leaves b empty, parseInt throws, and the branch ends without
                    // navigating.
                    int finalCode = Integer.parseInt(b.toString());
                    SharedPreferences pref = activity.getSharedPreferences("system_current_setting", Context.MODE_PRIVATE);
                    pref.edit().putString("preference_stock_code", String.valueOf(finalCode)).apply();
                    Logger2.info("StockAnalysisContentActivity", " item click works and ready to forward to currentStock page !");
                    Class<?> cls;
                    // Real-time HK sessions open CurrentStockInfoActivity; every other session
                    // opens the BMP variant.
                    if (activity.session.isHkRealtime()) {
                        cls = CurrentStockInfoActivity.class;
                    } else {
                        cls = BMPCurrentStockInfoActivity.class;
                    }
                    Intent intent = new Intent(activity.getApplicationContext(), cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    // The page start is passed to the UI thread as a DispatchTask, since this
                    // branch need not run there.
                    activity.runOnUiThread(new DispatchTask(handler, cls, intent, 5));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            case 3 -> {
                TextView bar = (TextView) payload;
                bar.setBackgroundColor(value);
                bar.setTextColor(Color.BLACK);
            }
            case 4 -> {
                var fragment = (StockFragment) payload;
                fragment.quoteBinding.root.setBackgroundColor(value);
                fragment.quoteBinding.switchButton.setBackgroundColor(value);
                fragment.quoteBinding.timeoutTag.setBackgroundColor(value);
                fragment.quoteBinding.switchButton.setTextColor(Color.BLACK);
                fragment.quoteBinding.timeoutTag.setTextColor(Color.BLACK);
            }
            // Reached by mode 5 and by any other unmatched mode; the payload must then be a
            // String.
            default -> {
                String msg = (String) payload;
                AppLog.info(PushClient.TAG, "onClosing: " + value + ", reason:" + msg);
            }
        }
    }
}
