/*
 * Acts on the order at the host's currentIndex in filterList once the user confirms a dialog: kind
 * 0 cancels it, and any other kind asks the host to modify it. Every callback first clears the
 * host's confirmShowing flag.
 */
package trading.ui;

import adui.ActionDialog;
import adui.ActionDialogListener;

import app.order.TradeBatchRecord;
import app.trade.SessionManager;

import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;

public final class OrderDetailAction implements ActionDialogListener {
    public final int kind;
    public final Trade_AcctOrderDetailActivity host;

    public OrderDetailAction(Trade_AcctOrderDetailActivity a, int i) {
        kind = i;
        host = a;
    }

    @Override
    public final void onConfirm() {
        switch (kind) {
            default: {
                Trade_AcctOrderDetailActivity a2 = host;
                a2.confirmShowing = false;
                // Outside secondary mode, the modify path first checks for an inactive session
                // (reset dialog) and then for a lost network (message). In secondary mode it goes
                // straight to requestModify.
                if (!SessionManager.isSecondaryMode) {
                    if (SessionManager.isSessionInactive()) {
                        a2.showResetDialog();
                        return;
                    }
                    if (!a2.session.isNetworkConnected()) {
                        a2.showInfo(a2.getString(2131886280));
                        return;
                    }
                }

                a2.requestModify((TradeBatchRecord) a2.filterList.get(a2.currentIndex), false);
                return;
            }
            case 0: {
                Trade_AcctOrderDetailActivity a = host;
                a.confirmShowing = false;
                // The cancel path checks only connectivity, not session activity, and passes an
                // empty string along with the record to cancelOrder.
                if (SessionManager.isSecondaryMode || a.session.isNetworkConnected()) {
                    TradeBatchRecord tradebatchrecord = (TradeBatchRecord) a.filterList.get(a.currentIndex);
                    Trade_AcctOrderDetailActivity.cancelOrder(a, "", tradebatchrecord);
                    return;
                } else {
                    a.showInfo(a.getString(2131886280));
                    return;
                }
            }
        }
    }

    @Override public final void onRetry(ActionDialog actiondialog) {
        host.confirmShowing = false;
    }

    @Override public final void onCancelled(ActionDialog actiondialog) {
        host.confirmShowing = false;
    }

}
