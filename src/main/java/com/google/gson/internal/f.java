package com.google.gson.internal;

import android.widget.Toast;

import adui.ActionDialog;
import adui.ActionDialogListener;
import adui.ConfirmListener;
import adui.InputDialog;
import adui.InputDialogListener;
import app.auth.AuthCallback;
import app.auth.BiometricHelper;
import app.callback2.ForwardingCallback;
import app.dispatch4.ActivityClickDispatcher;
import app.lornefen.PushHeartBeatStore;
import app.order.TradeBatchRecord;
import app.trade.QuoteCallback;
import app.trade.SessionManager;
import app.trade.StockQuoteInfo;
import cc.quarovo.tdstock.model.UserLoginInfo;
import cc.quarovo.tdstock.trading.Trade_AcctHold_SubActivity;
import cc.quarovo.tdstock.trading.Trade_AcctOrderDetailActivity;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_EDDIEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_IPOOrderDetailActivity;
import trading.ui.BaseTradeActivity;
import trading.ui.OrderDetailCallback;

/**
 * App code that the build placed in gson's package: one callback object for several trading
 * screens, written from its callers. b is the owner; kind decides the role.
 * 18 portfolio reply of the holdings screen; 19 password prompt of an order cancel (typed or
 * fingerprint); 20, 21, 22, 24, 29 message-dialog follow-ups; 26 fingerprint on/off notice;
 * 28 fingerprint decrypt of an IPO cancel.
 */
public final class f implements ConfirmListener, ActionDialogListener, InputDialogListener, AuthCallback, QuoteCallback {
    public final Object b;
    public final int kind;

    public f(Object owner, int kind) {
        this.b = owner;
        this.kind = kind;
    }

    // Message dialogs: confirming and cancelling lead to the same place.
    @Override
    public void onConfirm() {
        switch (this.kind) {
            case 20:
                ((Trade_AcctOrderDetailActivity) this.b).openCombo();
                return;
            case 21:
                ((Trade_AcctPortfolio_SubActivity) this.b).goToTradeLogin();
                return;
            case 22: {
                // The mirror of unchecking the box: the two fields are turned off.
                Trade_ChgSecondaryPasswordActivity activity = (Trade_ChgSecondaryPasswordActivity) ((ActivityClickDispatcher) this.b).target;
                activity.findViewById(2131297089).setEnabled(false);
                activity.findViewById(2131297078).setEnabled(false);
                return;
            }
            case 24:
                ((Trade_EDDIEnquiryActivity) this.b).goToTradeLogin();
                return;
            case 29:
                ((Trade_IPOOrderDetailActivity) this.b).onBackPressed();
                return;
            default:
                // 26: the notice only informs; the screen stays open.
                return;
        }
    }

    @Override
    public void onDismiss() {
        onConfirm();
    }

    @Override
    public void onRetry(ActionDialog actionDialog) {
    }

    @Override
    public void onCancelled(ActionDialog actionDialog) {
    }

    // Kind 19: the password typed, or on cancel the fingerprint, cancels the selected order.
    @Override
    public void onSubmit(InputDialog inputDialog) {
        Trade_AcctOrderDetailActivity host = ((OrderDetailCallback) this.b).host;
        Trade_AcctOrderDetailActivity.cancelOrder(host, inputDialog.inputField.getText().toString(),
                (TradeBatchRecord) host.filterList.get(host.currentIndex));
    }

    @Override
    public void onCancel() {
        BaseTradeActivity host = ((OrderDetailCallback) this.b).host;
        host.hideKeyboard();
        BiometricHelper.getInstance().authenticateDecrypt(host, SessionManager.getSessionToken(), new ForwardingCallback(this, 11));
    }

    // Kind 28: the fingerprint unlocked the password of an IPO cancel.
    private Trade_IPOOrderDetailActivity ipoActivity() {
        return (Trade_IPOOrderDetailActivity) ((ForwardingCallback) ((PushHeartBeatStore) this.b).target).target;
    }

    private void showToast(String message) {
        Toast.makeText(ipoActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthError(String message) {
        showToast(message);
    }

    @Override
    public void onPromptFailed(String message) {
        showToast(message);
    }

    @Override
    public void onKeyInvalidated(String message) {
        showToast(message);
    }

    @Override
    public void onPromptCancelled(String message) {
    }

    @Override
    public void onPromptClosed() {
    }

    @Override
    public void onSucceeded(Object result) {
        Trade_IPOOrderDetailActivity activity = ipoActivity();
        Trade_IPOOrderDetailActivity.cancelOrder(activity, ((UserLoginInfo) result).getPassword(), activity.orderFilter);
    }

    @Override
    public void onLockedOut(String alias) {
    }

    // Kind 18: the portfolio reply of the holdings screen.
    @Override
    public void onResult(boolean success, StockQuoteInfo result) {
        Trade_AcctHold_SubActivity activity = (Trade_AcctHold_SubActivity) this.b;
        activity.DismissWaitingDialog();
        if (!success || result == null) {
            activity.showMessageDialog(activity.getString(2131886280));
            return;
        }
        if ("12".equals(result.accountNo)) {
            activity.goToTradeLogin();
        } else if ("0".equals(result.accountNo)) {
            SessionManager.replaceOrderCache(result.balanceInfo);
            activity.showHoldSummary();
            if (!SessionManager.isBackgroundRefresh) {
                activity.subscribeAccountHold();
            }
        } else if (result.token != null && result.token.length() != 0) {
            activity.showMessageDialog(result.token);
        }
    }
}
