/*
 * Runs one of three UI actions on the holdings screen, chosen by the mode given when it is built.
 * Mode 0 handles a quote timeout, mode 1 reloads holdings, and any other mode shows the popup. It
 * reads and clears fields that the activity also uses, so it must run on the UI thread.
 */
package trading.ui;

import android.view.Gravity;

import app.base.BaseActivity;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import logging.Logger2;

public final class ActivityRunnable implements Runnable {

    public final Trade_AcctHold_SubActivity activity;
    public final int mode;

    public ActivityRunnable(Trade_AcctHold_SubActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {

            // SoldaNor request timed out
            case 0:
                // A null id means no subscription is pending, so the timeout does nothing.
                // Clearing the id below turns any later run of the same timeout into a no-op.
                if (activity.quoteSubscriptionId != null) {
                    activity.isItemRegistered(activity.quoteSubscriptionId);
                    if (BaseActivity.debugMode)
                        Logger2.verbose(activity.getClassName(), "The SoldaNor(" + activity.quoteSubscriptionId + ")requests timeout.");
                    activity.quoteSubscriptionId = null;
                    activity.showMessageDialog(activity.getString(R.string.reconnecting));
                }
                break;
            case 1:
                activity.requestHoldData();
                break;
            default:
                // Any mode other than 0 or 1 anchors the popup at bottom centre, lifted 60 pixels
                // from the bottom edge.
                activity.popupWindow.showAtLocation(activity.popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 60);
                break;

        }
    }
}
