/*
 * Shows a web page for opening a US stock account inside a progress WebView, with the header
 * offering back and reload. The page URL carries the session token and the URL-encoded session
 * key, and the request adds headers naming the account, device, session, language, app and OS.
 * Page script can close the screen through the TradeOpenJs bridge, which routes to the same back
 * handling as the header.
 */
package cc.quarovo.tdstock.trading;

import cc.quarovo.tdstock.R;

import logging.Logger2;

import app.stock.ModeWebViewClient;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import cc.quarovo.tdstock.view.ProgressWebView;

import java.net.URLEncoder;
import java.util.HashMap;

import trading.ui.OpenAccountChromeClient;
import trading.ui.BaseTradeActivity;

import app.trade.SessionManager;

public class Trade_OpenUSAccountActivity extends BaseTradeActivity
        implements View.OnClickListener {
    public ProgressWebView webView;

    public static final int defaultFlag = 0;

    /**
     * Handles button click events by ID, dispatching to the appropriate action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                return;
            case R.id.webview_header_right_button:
                webView.reload();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished after the default back handling, so back from either the header
        // or the bridge always closes this screen.
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_open_usstock_account_page);

        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.webview_header_right_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.webview_header_title_text)).setText(R.string.open_account_us_stock);

        webView = (ProgressWebView) findViewById(R.id.us_account_webview);
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // No-cache mode together with clearCache below makes each visit fetch the page fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes this activity to page script as TradeOpenJs; only methods marked
        // @JavascriptInterface, here completeBack, can be called.
        webView.addJavascriptInterface(this, "TradeOpenJs");
        webView.setWebChromeClient(new OpenAccountChromeClient(this, webView.getProgressBar()));
        webView.setWebViewClient(new ModeWebViewClient(this, 5));
        String tName = "https://enroll.example/enroll/app/join?client_id=%s&app_login_session=%s";
        String loadUrl = tName;
        // If formatting or encoding throws, loadUrl stays as the bare template with its
        // placeholders.
        try {
            loadUrl = String.format(tName, SessionManager.getSessionToken(), URLEncoder.encode(SessionManager.sessionKey, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The formatted URL carries the login session, so only the template is logged
        Logger2.info(getClassName(), "loadUrl: " + tName);
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("fp_acc", SessionManager.getSessionToken());
        extraHeaders.put("fp_device_id", SessionManager.getDeviceId());
        extraHeaders.put("fp_session_id", SessionManager.sessionKey);
        extraHeaders.put("fp_language", "lang_cht");
        extraHeaders.put("fp_prog_ver", "1.16.5");
        // Model and OS version are URL-encoded before going into headers, and the model carries an
        // "and_" prefix.
        extraHeaders.put("fp_device_model", "and_" + URLEncoder.encode(Build.MODEL));
        extraHeaders.put("fp_os_version", URLEncoder.encode(Build.VERSION.RELEASE));
        webView.clearCache(true);
        webView.loadUrl(loadUrl, extraHeaders);

    }

    /**
     * Called by page script through the bridge. WebView runs such methods on its own thread, not
     * the UI thread, so the back step is passed to the UI thread.
     */
    @JavascriptInterface
    public void completeBack() {
        runOnUiThread(this::onBackPressed);
    }
}
