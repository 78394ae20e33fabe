/*
 * Runs one of several deferred UI or callback actions, chosen by mode, on the fields captured at
 * construction. Mode 0 restores a saved selection for a foreign-exchange tab and clicks that tab.
 * Mode 1 copies metal quote fields from a streaming update into text views. Modes 2 and 3 hand a
 * result or a built Intent to the target object, mode 4 sets a typeface and mode 5 calls the
 * bottom-sheet behavior. Any other mode reports current permission states to the target's
 * permission callback. The types of target, index and argument depend on mode, so each cast in
 * run() must match how the runnable was built.
 */
package app.adapter;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.u_2;

import app.holder.TaggedHolder;
import app.text2.CachedQuote;
import app.util2.CommonUtils;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;
import cc.quarovo.tdstock.activity.groups.more.MetalActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soldanor.ls_client.UpdateInfo;

import java.io.Serializable;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 5 have their own case, and every other value takes
     * the permission branch.
     */
    public final int mode;
    public final Object target;
    /**
     * Its meaning depends on mode: tab number, quote row, slot looked up in registry.b, typeface
     * style, the int passed to the bottom-sheet call, or the request code for the permission
     * callback.
     */
    public final int index;
    public final Object argument;

    /**
     * The three constructors store the same four fields and differ only in parameter order, so
     * each caller can pass values in its own order.
     */
    public ActionRunnable(Object target, int index, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    public ActionRunnable(Object target, Object argument, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    /**
     * The boolean only separates this signature from the (Object, Object, int, int) one; its value
     * is not stored.
     */
    public ActionRunnable(Object argument, Object target, int index, int mode, boolean swapped) {
        this.mode = mode;
        this.argument = argument;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    String key = (String) this.argument;
                    ForeignExchangeActivity activity = (ForeignExchangeActivity) this.target;
                    int tab = this.index;
                    // Tabs 0, 1 and 2 each look the key up in their own quote map, and a missing
                    // key leaves selectedKey unchanged. Any other tab value skips the lookup.
                    if (tab != 0) {
                        if (tab != 1) {
                            if (tab == 2) {
                                CachedQuote quote = (CachedQuote) activity.thirdTabQuotes.get(key);
                                if (quote != null) {
                                    activity.selectedKey = quote.selectionKey;
                                }
                            }
                        } else {
                            CachedQuote quote = (CachedQuote) activity.secondTabQuotes.get(key);
                            if (quote != null) {
                                activity.selectedKey = quote.selectionKey;
                            }
                        }
                    } else {
                        CachedQuote quote = (CachedQuote) activity.firstTabQuotes.get(key);
                        if (quote != null) {
                            activity.selectedKey = quote.selectionKey;
                        }
                    }

                    // The click runs whether or not a quote was found, so tab must be a valid
                    // index into tabButtons.
                    activity.tabButtons[tab].performClick();
                    return;
                }
            case 1:
                {
                    UpdateInfo info = (UpdateInfo) this.argument;
                    MetalActivity activity = (MetalActivity) this.target;
                    TextView[][] rows = activity.valueViews;
                    String last;
                    String net;
                    String high;
                    String low;
                    String bid;
                    String ask;
                    // All six fields are read before any view changes, so a failing read returns
                    // with the rows untouched.
                    try {
                        last = info.getNewValue("MetalLast");
                        net = info.getNewValue("MetalNet");
                        high = info.getNewValue("MetalHigh");
                        low = info.getNewValue("MetalLow");
                        bid = info.getNewValue("MetalBid");
                        ask = info.getNewValue("MetalAsk");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    int row = this.index;
                    try {
                        // Rows 4..7 are summary rows showing last price and net change
                        if (row >= 4 && row <= 7) {
                            // Rows 4..7 map to summary rows 0..3, e.g. row 6 uses valueViews[2].
                            int summaryRow = row - 4;
                            rows[summaryRow][0].setText(CommonUtils.defaultIfEmpty(last, "---"));
                            if (net != null) {
                                // A net value containing a minus sign gets the first colour and
                                // any other value the second; a null net shows "--" and the view
                                // keeps its current colour.
                                rows[summaryRow][1].setTextColor(net.indexOf("-") >= 0 ? -65536 : -16711936);
                                rows[summaryRow][1].setText(CommonUtils.formatSignedValue(net, "--"));
                                rows[summaryRow][1].setTypeface(Typeface.MONOSPACE);
                            } else {
                                rows[summaryRow][1].setText("--");
                            }

                            // postInvalidate requests a redraw through the view's message queue,
                            // which also works when called off the UI thread.
                            rows[summaryRow][0].postInvalidate();
                            rows[summaryRow][1].postInvalidate();
                            return;
                        }

                        // Other rows index rowValueViews from 1, so row 1 uses rowValueViews[0]. The
                        // columns are bid, ask, high and low in that order.
                        TextView[] details = activity.rowValueViews[row - 1];
                        String[] values = {bid, ask, high, low};
                        for (int i = 0; i < 4; i++) {
                            String value = values[i];
                            details[i].setText(value);
                            // Values longer than six characters drop to 18sp, so "12345.67" (8
                            // chars) gets 18sp while "123.45" gets 21sp. A null value clears the
                            // text and uses 21sp.
                            if (value != null && value.length() > 6) {
                                details[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
                            } else {
                                details[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 21.0F);
                            }

                            details[i].postInvalidate();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 2:
                {
                    androidx.activity.result.h_2 registry = (androidx.activity.d_2) this.target;
                    Serializable result = (Serializable) ((TaggedHolder) this.argument).payload;
                    // Looks up the string stored under index; if there is none, the result is
                    // ignored.
                    String key = (String) registry.b.get(this.index);
                    if (key != null) {
                        androidx.activity.result.f entry = (androidx.activity.result.f) registry.f.get(key);
                        if (entry != null) {
                            androidx.activity.result.b_2 callback = entry.a;
                            if (callback != null) {
                                // When the entry has a callback, the result is passed on only if
                                // removing key from registry.e reports that it was present;
                                // otherwise it is dropped.
                                if (registry.e.remove(key)) {
                                    callback.b(result);
                                }
                                return;
                            }
                        }

                        // Without an entry or a callback, the key is removed from registry.h and
                        // the result is stored in registry.g under that key.
                        registry.h.remove(key);
                        registry.g.put(key, result);
                    }
                    return;
                }
            case 3:
                {
                    androidx.activity.result.h_2 registry = (androidx.activity.d_2) this.target;
                    // Wraps the SendIntentException passed as argument in an Intent carrying the
                    // contract's request action, then passes index, 0 and that Intent to
                    // registry.a.
                    Intent intent = (new Intent())
                            .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            (IntentSender.SendIntentException) this.argument);
                    registry.a(this.index, 0, intent);
                    return;
                }
            case 4:
                ((TextView) this.argument).setTypeface((Typeface) this.target, this.index);
                return;
            case 5:
                ((BottomSheetBehavior) this.target).F((View) this.argument, this.index, false);
                return;
            default:
                {
                    String[] permissions = (String[]) this.argument;
                    // checkPermission returns the current grant state of each permission for this
                    // package, so grantResults lines up with permissions by position. An empty
                    // array yields an empty result that is still delivered.
                    int[] grantResults = new int[permissions.length];
                    u_2 activity = (u_2) this.target;
                    PackageManager packageManager = activity.getPackageManager();
                    String packageName = activity.getPackageName();
                    int count = permissions.length;
                    for (int i = 0; i < count; i++) {
                        grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                    }

                    // index is the request code handed back to the activity's callback.
                    activity.onRequestPermissionsResult(this.index, permissions, grantResults);
                    return;
                }
        }

    }
}
