package app.listener;

import adui.ConfirmListener;
import adui.MessageDialog;
import app.auth.BiometricHelper;
import app.portfolio.TradeRequest;
import app.trade.ResultCallback;
import app.trade.ResultInfo;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ResetPasswordConfirmActivity;

/**
 * Result of the one-time-password check of a password reset (ResetLoginPassword, Type 1). On
 * status "1" the server's message is shown; confirming it drops the client's fingerprint key
 * (its password changed) and goes back to the trading login.
 */
public final class LoginOperationListener implements ResultCallback, ConfirmListener {
    public final Trade_ResetPasswordConfirmActivity activity;
    public final String clientId;
    public final TradeRequest request;
    public final int kind;
    /** Set once the result dialog is up, so that only one is shown. */
    public boolean dialogShown;

    public LoginOperationListener(Trade_ResetPasswordConfirmActivity activity, String clientId, TradeRequest request, int kind, boolean dialogShown) {
        this.activity = activity;
        this.clientId = clientId;
        this.request = request;
        this.kind = kind;
        this.dialogShown = dialogShown;
    }

    @Override
    public void onResult(boolean isSuccess, ResultInfo result) {
        activity.DismissWaitingDialog();
        if (!isSuccess || result == null) {
            activity.ShowInfoBox(activity.getString(R.string.network_error_message));
            return;
        }
        if (!"1".equals(result.statusCode)) {
            activity.ShowInfoBox(result.userMessage);
            return;
        }
        if (dialogShown) {
            return;
        }
        dialogShown = true;
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setMessage(result.userMessage);
        dialog.setButtonTextRes(R.string.ok);
        dialog.showWithListener(this, false);
    }

    @Override
    public void onConfirm() {
        BiometricHelper.removeKey(clientId);
        activity.goToTradeLogin();
    }

    @Override
    public void onDismiss() {
        onConfirm();
    }
}
