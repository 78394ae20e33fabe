/*
 * Chrome client that shows JavaScript alert() messages in the app's own message dialog and keeps
 * the parent class's progress-bar handling.
 */
package app.util;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cc.quarovo.tdstock.view.ProgressWebView;

import app.async.DismissOnCancelListener;

import app.util2.CommonUtils;

public final class AlertWebChromeClient extends ProgressWebView.TDWebChromeClient {
    public final Context context;

    public AlertWebChromeClient(ProgressBar progressBar, Context context) {
        super(progressBar);
        this.context = context;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        CommonUtils.showMessageDialog(this.context, message, null, true, new DismissOnCancelListener(21));
        // The alert is confirmed at once, so the page's script goes on while the dialog is still
        // open. Returning true stops WebView from showing its own alert.
        jsResult.confirm();
        return true;
    }
}
