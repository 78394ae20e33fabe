/*
 * WebViewClient that refreshes the host's navigation buttons whenever a page starts loading or the
 * visited history changes. Load errors appear in the app's message dialog, and every link opens
 * inside the same WebView.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback2.TradeCallbackAdapter;

import app.async.DismissOnCancelListener;

import app.util2.CommonUtils;

public final class WebPageClient extends WebViewClient {
    public final Context context;
    public final TradeCallbackAdapter host;

    public WebPageClient(TradeCallbackAdapter tradeCallbackAdapter, Context context) {
        this.host = tradeCallbackAdapter;
        this.context = context;
    }

    @Override // android.webkit.WebViewClient
    public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // History updates include in-page navigations that fire no onPageStarted, so the buttons
        // are refreshed from both callbacks.
        TradeCallbackAdapter.updateNavigationButtons(this.host);
    }

    @Override // android.webkit.WebViewClient
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        TradeCallbackAdapter.updateNavigationButtons(this.host);
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // This four-argument callback is the one WebView calls for main-resource load errors. Its
        // description text becomes the dialog message.
        CommonUtils.showMessageDialog(this.context, description, null, true, new DismissOnCancelListener(21));
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true keeps navigation inside this WebView instead of
        // handing the link to another app.
        webView.loadUrl(url);
        return true;
    }
}
