/*
 * Replaces the WebView's JavaScript alert with an ActionDialog on the host activity that shows the
 * alert message and settles the JsResult through JsDialogCallback.
 */
package trading.ui;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import adui.ActionDialog;

import cc.quarovo.tdstock.trading.Trade_AcctOrder_SubActivity;
import cc.quarovo.tdstock.view.ProgressWebView;

public final class JsAlertChromeClient extends ProgressWebView.TDWebChromeClient {
    public final Trade_AcctOrder_SubActivity host;

    public JsAlertChromeClient(Trade_AcctOrder_SubActivity activity1, ProgressBar progressbar) {
        super(progressbar);
        host = activity1;
    }

    /**
     * Returning true marks the alert as handled here, so the page waits until the dialog's
     * listener confirms or cancels jsresult.
     */
    @Override public final boolean onJsAlert(WebView webview, String s, String s1, JsResult jsresult) {
        ActionDialog adm = new ActionDialog(host);
        adm.setMessage(s1);
        adm.showWithListener(new JsDialogCallback(jsresult, 0), false);
        return true;
    }
}
