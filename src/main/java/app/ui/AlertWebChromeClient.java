/*
 * Handles JavaScript alert() calls from a web page by logging the URL and message and showing the
 * message in the app's own dialog; the progress bar is only passed up to the parent client.
 */
package app.ui;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.async.DismissOnCancelListener;
import logging.Logger2;
import app.util2.CommonUtils;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

public final class AlertWebChromeClient extends ProgressWebView.TDWebChromeClient {
    /**
     * Activity that hosts the dialog and supplies its title string.
     */
    public final BaseWebActivity owner;

    public AlertWebChromeClient(BaseWebActivity owner, ProgressBar progressBar) {
        super(progressBar);
        this.owner = owner;
    }

    /**
     * Confirms the JsResult right after the dialog is shown, so the page's script resumes without
     * waiting for the user; returning true keeps the WebView from showing its default alert.
     */
    @Override
    public final boolean onJsAlert(WebView webview, String url, String message, JsResult jsResult) {
        Logger2.warn("J", "onJsAlert: Url: " + url + "\nMessage: " + message);
        DismissOnCancelListener listener = new DismissOnCancelListener(9);
        CommonUtils.showSimpleDialog(owner, message, owner.getString(R.string.msg_dialog_title_orderbook_modified), null, true, listener);
        jsResult.confirm();
        return true;
    }
}
