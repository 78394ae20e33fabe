/*
 * Web chrome client for the account-opening WebView. It keeps the progress-bar handling it
 * inherits, and it shows page alert() messages in an ActionDialog instead of the platform's alert.
 */
package trading.ui;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cc.quarovo.tdstock.trading.Trade_OpenUSAccountActivity;
import cc.quarovo.tdstock.view.ProgressWebView;

import adui.ActionDialog;

public final class OpenAccountChromeClient extends ProgressWebView.TDWebChromeClient {
    public final Trade_OpenUSAccountActivity activity;

    public OpenAccountChromeClient(Trade_OpenUSAccountActivity trade_OpenUSAccountActivity, ProgressBar progressBar) {
        super(progressBar);
        this.activity = trade_OpenUSAccountActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        ActionDialog actionDialog = new ActionDialog(this.activity);
        actionDialog.setMessage(str2);
        actionDialog.showWithListener(new JsResultCallback(jsResult, 2), false);
        // Returning true tells the WebView that this client handles the alert, so the JsResult
        // must be settled later. It is handed to JsResultCallback mode 2 together with the dialog.
        return true;
    }
}
