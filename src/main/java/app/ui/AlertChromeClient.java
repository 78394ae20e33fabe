/*
 * Routes a page's JavaScript alert() calls to the owning activity's showMessage instead of the
 * WebView's own alert dialog, while the parent client keeps driving the progress bar.
 */
package app.ui;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import logging.Logger2;
import cc.quarovo.tdstock.view.ProgressWebView;

public final class AlertChromeClient extends ProgressWebView.TDWebChromeClient{
    public final BaseWebContentActivity owner;

    public AlertChromeClient(BaseWebContentActivity activity, ProgressBar progressBar){
        super(progressBar);
        this.owner = activity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result){
        int code = BaseWebContentActivity.DEFAULT_CODE;
        Logger2.error("L", "onJsAlert: Url: " + url + "\nMessage: " + message);
        this.owner.showMessage(message);
        // Confirming the result lets the page script continue, and returning true tells the
        // WebView the alert was handled here.
        result.confirm();
        return true;
    }
}
