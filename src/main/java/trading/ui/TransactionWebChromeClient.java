/*
 * Web chrome client for the transaction record activity; it passes the progress bar to its parent
 * class and shows page alerts in the app's simple dialog.
 */
package trading.ui;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.async.DismissOnCancelListener;

import app.util2.CommonUtils;

import cc.quarovo.tdstock.trading.Trade_Transaction_recordActivity;
import cc.quarovo.tdstock.view.ProgressWebView;

/**
 * Shows JavaScript alerts of the transaction record page in an app dialog.
 */
public final class TransactionWebChromeClient extends ProgressWebView.TDWebChromeClient {
    public final Trade_Transaction_recordActivity activity;
    public TransactionWebChromeClient(Trade_Transaction_recordActivity activity, ProgressBar progressBar) {
        super(progressBar);
        this.activity = activity;
    }

    @Override
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        DismissOnCancelListener listener = new DismissOnCancelListener(19);
        Context context = this.activity;
        CommonUtils.showSimpleDialog(context, message, context.getString(2131886919), null, true, listener);
        // The result is confirmed at once, so the page script continues without waiting for the
        // dialog; returning true stops WebView from showing its own alert.
        result.confirm();
        return true;
    }


}
