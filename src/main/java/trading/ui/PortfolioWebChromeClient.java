/*
 * Chrome client for the portfolio WebView that shows JavaScript alerts as a simple app dialog with
 * an OK button.
 */
package trading.ui;

import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.async.DismissOnCancelListener;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_AcctPortfolio_SubActivity;
import cc.quarovo.tdstock.view.ProgressWebView;

public final class PortfolioWebChromeClient extends ProgressWebView.TDWebChromeClient {

    public final Trade_AcctPortfolio_SubActivity activity;

    public PortfolioWebChromeClient(Trade_AcctPortfolio_SubActivity activity, ProgressBar progressBar) {
        super(progressBar);
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DismissOnCancelListener listener = new DismissOnCancelListener(18);
        Context ctx = activity;
        CommonUtils.showSimpleDialog(ctx, message, ctx.getString(R.string.market_depth_ok),
                null, true, listener);
        // The result is confirmed at once, before the user closes the dialog, so the page's script
        // resumes immediately; returning true stops WebView from showing its own alert.
        result.confirm();
        return true;
    }
}
