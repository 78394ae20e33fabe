package app.quote;

import adui.ConfirmListener;
import adui.MessageDialog;

import app.portfolio.TradeRequest;
import app.trade.TradeLoginResult;
import app.tradelogin.TradeLoginCallback;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;

/**
 * Result callback of the trading requests that answer with a TradeLoginResult (MessageDispatcher
 * kind 10). Kind 0: ChangeSecondaryPassword; "3" is success, "12" means the session is no longer
 * valid. levelsVisible and checked keep the mode that was submitted (level fields shown, skip).
 */
public final class OilQuoteCallback implements TradeLoginCallback, ConfirmListener {
    public final int kind;
    public Trade_ChgSecondaryPasswordActivity activity;
    public boolean levelsVisible;
    public boolean checked;
    public TradeRequest request;

    public OilQuoteCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(boolean success, TradeLoginResult result) {
        Trade_ChgSecondaryPasswordActivity activity = this.activity;
        activity.submitting = false;
        activity.DismissWaitingDialog();
        if (!success || result == null) {
            showMessage(activity.getString(R.string.network_error_message));
            return;
        }
        if ("12".equals(result.statusCode)) {
            activity.goToTradeLogin();
            return;
        }
        MessageDialog dialog = showMessage(result.brokerMessage != null ? result.brokerMessage : result.statusCode);
        // On success, closing the message goes back the way the screen's Back does.
        if ("3".equals(result.statusCode) && dialog != null) {
            dialog.listener = this;
        }
    }

    private MessageDialog showMessage(String message) {
        if (activity.infoDialog != null) {
            activity.infoDialog.dismiss();
        }
        activity.infoDialog = activity.ShowInfoBox(message);
        return activity.infoDialog;
    }

    @Override
    public void onConfirm() {
        activity.onBackPressed();
    }

    @Override
    public void onDismiss() {
        onConfirm();
    }
}
