/*
 * Chrome client for the new portfolio WebView. It turns JavaScript alerts into an in-app
 * ActionDialog instead of the system alert, and leaves the JsResult pending until the dialog's
 * listener answers it.
 */
package trading.ui;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import adui.ActionDialog;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity_NEW;
import cc.quarovo.tdstock.view.ProgressWebView;
import logging.Logger2;

public final class PortfolioNewWebChromeClient extends ProgressWebView.TDWebChromeClient {

    public final Trade_AcctPortfolio_SubActivity_NEW activity;

    public PortfolioNewWebChromeClient(Trade_AcctPortfolio_SubActivity_NEW activity, ProgressBar progressBar) {
        super(progressBar);
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger2.debug("Trade_AcctPortfolio_SubActivity",
                "onJsAlert: Url: " + url + "\nMessage: " + message);
        ActionDialog dialog = new ActionDialog(activity);
        dialog.setMessage(message);
        dialog.showWithListener(new JsResultCallback(result, 0), false);
        // Returning true tells WebView that the alert is handled here, so it shows no default
        // dialog and waits for JsResultCallback to confirm or cancel.
        return true;
    }
}
