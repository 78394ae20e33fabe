/*
 * Shows the page at the "URL" intent extra in a web view with JavaScript and built-in zoom on,
 * file access and new windows off, and caching disabled. The buttons are wired only when a
 * non-empty URL is given; otherwise nothing loads and the buttons get no listener. One button
 * shows a redirect URL dialog when a redirect is configured, and otherwise tries auto login.
 */
package cc.quarovo.tdstock.trading;

import app.base.ProtocolUtils;

import app.ui.MultiWebChromeClient;
import app.ui.ActivityWebViewClient;

import app.util2.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import trading.ui.BaseTradeActivity;

public class Trade_UsrMsgURLActivity extends BaseTradeActivity implements View.OnClickListener {
    public static final int UNSET = 0;
    public WebView webView;
    public WebSettings webSettings;
    public String urlString;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: return;
            case 2131297671:
                webView.goBack();
                return;
            case 2131297672:
                webView.goForward();
                return;
            case 2131297673:
                if (BaseTradeActivity.isRedirectConfigured()) {
                    showRedirectUrlDialog();
                    return;
                } else {
                    tryAutoLogin();
                    return;
                }
            case 2131297674:
                webView.reload();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493194);
        webView = (WebView) findViewById(2131298011);
        webSettings = webView.getSettings();
        CommonUtils.enablePluginState(webSettings);
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so pages are always fetched from the network.
        webSettings.setCacheMode(2);
        webView.setWebChromeClient(new MultiWebChromeClient(this, 8));
        webView.setWebViewClient(new ActivityWebViewClient(this, 17));
        urlString = getIntent().getStringExtra("URL");
        // The received URL is logged before it is checked.
        ProtocolUtils.appendAndLog(new StringBuilder("urlString="), urlString, getClassName());
        // Both a null and an empty URL skip loading and wiring the buttons.
        if (urlString != null && urlString.length() != 0) {
            webView.loadUrl(urlString);
            findViewById(2131297673).setOnClickListener(this);
            findViewById(2131297671).setOnClickListener(this);
            findViewById(2131297672).setOnClickListener(this);
            findViewById(2131297674).setOnClickListener(this);
        }
    }
}
