/*
 * Turns JavaScript alert() calls from the web page into a native dialog with the alert text and a
 * confirm button, while the superclass, given the progress bar, handles page progress. The
 * JsResult is confirmed at once, so the page's script resumes without waiting for the user to
 * close the dialog.
 */
package trading.ui;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.async.DismissOnCancelListener;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_USStockWebViewActivity;
import cc.quarovo.tdstock.view.ProgressWebView;

public final class AlertWebChromeClient extends ProgressWebView.TDWebChromeClient {
    public final Trade_USStockWebViewActivity activity;

    public AlertWebChromeClient(Trade_USStockWebViewActivity activity,
            ProgressBar progressBar) {
        super(progressBar);
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DismissOnCancelListener listener = new DismissOnCancelListener(20);
        Context context = activity;
        CommonUtils.showSimpleDialog(
                context,
                message,
                context.getString(R.string.confirmButtonTitle),
                null,
                true,
                listener);
        result.confirm();
        // Returning true tells WebView the alert was handled here, so it shows no default alert of
        // its own.
        return true;
    }
}
