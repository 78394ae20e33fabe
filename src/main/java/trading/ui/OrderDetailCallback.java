/*
 * A kind 0 confirm leads on to the host's password dialog. Every other callback, and a confirm
 * with any other kind, only clears the host's confirmShowing flag.
 */
package trading.ui;

import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;

import app.trade.SessionManager;

import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;

public final class OrderDetailCallback implements ActionDialogListener, ConfirmListener {
    public final int kind;
    public final Trade_AcctOrderDetailActivity host;

    public OrderDetailCallback(Trade_AcctOrderDetailActivity a, int i) {
        kind = i;
        host = a;
    }

    @Override
    public final void onConfirm() {
        int i = kind;
        final Trade_AcctOrderDetailActivity a = host;
        switch (i) {
            default:
                a.confirmShowing = false;
                return;
            case 0:
                a.confirmShowing = false;
                // Outside secondary mode, a lost network stops here with a message; otherwise the
                // password dialog opens with the host's needsSetup flag.
                if (!SessionManager.isSecondaryMode && !a.session.isNetworkConnected()) {
                    a.showInfo(a.getString(2131886280));
                    return;
                }

                a.showPasswordDialog(new com.google.gson.internal.f(this, 19), a.needsSetup);
                return;

        }
    }

    @Override
    public void onDismiss() {
        host.confirmShowing = false;
    }

    @Override
    public void onRetry(ActionDialog actiondialog) {
        host.confirmShowing = false;
    }

    @Override
    public void onCancelled(ActionDialog actiondialog) {
        host.confirmShowing = false;
    }

}
