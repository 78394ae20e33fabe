package trading.ui;

import adui.WebResultCallback;
import app.base.SoapRequestManager;
import app.trade.StockDetailCallback;
import app.trade.StockDetailQuoter;
import app.trade.StockDetailResult;
import app.util2.CommonUtils;

/**
 * The two follow-ups of a trading screen: with a quoter (or the stock request of a code that
 * needs one), the detailed quote that an order needs (an order screen opens for the side once it
 * is in); with a flag, the redirect page dialog,
 * after which the screen goes on as it does when the browser returns.
 */
public final class RedirectCallback implements StockDetailCallback, WebResultCallback {
    public final BaseTradeActivity activity;
    public final StockDetailQuoter quoter;
    public final SoapRequestManager requestManager;
    public final String side;
    public final Boolean redirectAfterDismiss;
    public final String payload;

    public RedirectCallback(BaseTradeActivity activity, StockDetailQuoter quoter, String side) {
        this.activity = activity;
        this.quoter = quoter;
        this.requestManager = null;
        this.side = side;
        this.redirectAfterDismiss = Boolean.FALSE;
        this.payload = null;
    }

    public RedirectCallback(BaseTradeActivity activity, SoapRequestManager requestManager, String side) {
        this.activity = activity;
        this.quoter = null;
        this.requestManager = requestManager;
        this.side = side;
        this.redirectAfterDismiss = Boolean.FALSE;
        this.payload = null;
    }

    public RedirectCallback(BaseTradeActivity activity, Boolean redirectAfterDismiss, String payload) {
        this.activity = activity;
        this.quoter = null;
        this.requestManager = null;
        this.side = null;
        this.redirectAfterDismiss = redirectAfterDismiss;
        this.payload = payload;
    }

    @Override
    public void onQuoteResult(boolean isSuccess, StockDetailResult result) {
        if (quoter != null) {
            quoter.release();
        } else {
            requestManager.releaseReference();
        }
        activity.DismissWaitingDialog();
        if (isSuccess && result.status.equals("0")) {
            activity.launchOrderActivity(result.quote, side);
            return;
        }
        String message = isSuccess ? result.message : "";
        if (message.equals("")) {
            message = activity.getString(2131886280);
        }
        CommonUtils.showMessageDialog(activity, message, null, false, null);
    }

    @Override
    public void onCancel() {
        activity.showMessageAndContinue(redirectAfterDismiss, payload);
    }

    @Override
    public void onDataReceived(String data) {
        activity.showMessageAndContinue(redirectAfterDismiss, payload);
    }
}
