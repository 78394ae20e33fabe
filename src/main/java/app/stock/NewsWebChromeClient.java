/*
 * Turns JavaScript alerts from the news page into the app's own message dialog, shown on the
 * fragment activity's parent, and logs each one.
 */
package app.stock;

import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.async.DismissOnCancelListener;
import logging.Logger2;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.view.ProgressWebView;

public final class NewsWebChromeClient extends ProgressWebView.TDWebChromeClient {
    
    public final StockNewsFragment owner;
    
    public NewsWebChromeClient(StockNewsFragment owner, ProgressBar progressBar) {
        super(progressBar);
        this.owner = owner;
    }
    
    @Override
    public final boolean onJsAlert(WebView _v, String url, String message, JsResult _res) {
        Logger2.error("StockNewsFragment", "onJsAlert: Url: " + url + "\nMessage: " + message);
        CommonUtils.showMessageDialog(owner.getActivity().getParent(), message, null, true, new DismissOnCancelListener(17));
        // Confirming right away lets the page's alert call return; returning true stops the
        // WebView from also showing its default alert.
        _res.confirm();
        return true;
    }
}
