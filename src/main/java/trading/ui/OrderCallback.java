/*
 * Answers an ActionDialog on the order keypad screen, with mode choosing what confirming means.
 * Mode 0 asks for the trading password before continuing, and any other mode cancels the order
 * held in orderManager. Both paths first require secondary mode or a logged-in session, and
 * otherwise show the reconnecting error. Cancel and retry do nothing in every mode.
 */
package trading.ui;

import adui.ActionDialog;
import adui.ActionDialogListener;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import app.order.TradeBatchRecord;
import app.lornefen.PushHeartBeatStore;
import app.trade.SessionManager;

public final class OrderCallback implements ActionDialogListener {

    public final int mode;
    public final Trade_OrderKeypadProfessionalActivity activity;
    public final TradeBatchRecord orderManager;

    public OrderCallback(Trade_OrderKeypadProfessionalActivity activity, TradeBatchRecord orderManager, int mode) {
        this.activity = activity;
        this.orderManager = orderManager;
        this.mode = mode;
    }

    @Override
    public void onConfirm() {
        switch (mode) {

            case 0:
                // session is cast to ITDLApplication, so a session of any other type throws
                // ClassCastException here. PushHeartBeatStore receives this callback with code 28.
                if (SessionManager.isSecondaryMode || ((cc.quarovo.tdstock.ITDLApplication) activity.session).isLoggedIn()) {
                    // The password dialog hands the entry to the task, which holds this callback.
                    activity.showPasswordDialog(new PushHeartBeatStore(this, 28), activity.needsSetup);
                } else {
                    activity.showErrorDialog(activity.getString(R.string.reconnecting));
                }
                break;

            default:
                if (SessionManager.isSecondaryMode || ((cc.quarovo.tdstock.ITDLApplication) activity.session).isLoggedIn()) {
                    // The static cancelOrder receives the activity, an empty string and the stored
                    // orderManager. orderManager is used only in this branch.
                    Trade_OrderKeypadProfessionalActivity.cancelOrder(activity, "", orderManager);
                } else {
                    activity.showErrorDialog(activity.getString(R.string.reconnecting));
                }
                break;

        }
    }

    @Override
    public void onCancelled(ActionDialog dialog) {
        switch (mode) {

            case 0:
                break;

            default:
                break;

        }
    }

    @Override
    public void onRetry(ActionDialog dialog) {
        switch (mode) {

            case 0:
                break;

            default:
                break;

        }
    }
}
