/*
 * Shows the funds in/out web page in a ProgressWebView that is built in code and added to a
 * container from the layout. onCreate reads the "page" and "title" extras and configures the
 * WebView settings and clients. It then loads a fixed URL with request headers that carry the
 * session token, device id, session key, page number, language, program version and device
 * details. onDestroy detaches the clients, blanks the page, removes the view and destroys it.
 */
package cc.quarovo.tdstock.trading;

import listeners.ActionClickListener;

import logging.Logger2;

import app.stock.ModeWebViewClient;

import app.ui.MultiWebChromeClient;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.quarovo.tdstock.view.ProgressWebView;

import java.net.URLEncoder;
import java.util.HashMap;

import trading.ui.BaseTradeActivity;

import app.trade.SessionManager;

public class Trade_FoundsInOutActivity extends BaseTradeActivity {
    public static final int INITIAL_STATE = 0;
    public ProgressBar progressBar;
    public ProgressWebView webView;
    public FrameLayout webContainer;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);
        // A missing extra gives -1, which is still sent as the fp_page header.
        int action = getIntent().getIntExtra("page", -1);
        String title = getIntent().getStringExtra("title");
        this.progressBar = (ProgressBar) findViewById(2131297296);
        TextView titleTextView = (TextView) findViewById(2131297716);
        titleTextView.setText(title);
        this.webView = new ProgressWebView(this);
        // 100 matches the 0–100 scale WebView uses for load progress.
        this.progressBar.setMax(100);
        WebSettings wSet = this.webView.getSettings();
        wSet.setTextZoom(100);
        wSet.setJavaScriptEnabled(true);
        wSet.setAllowFileAccess(true);
        wSet.setBuiltInZoomControls(true);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so each visit fetches the page from the network.
        wSet.setCacheMode(2);
        wSet.setSupportZoom(false);
        wSet.setDisplayZoomControls(false);
        wSet.setBuiltInZoomControls(true);
        this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.webView.setWebChromeClient(new MultiWebChromeClient(this, 5));
        this.webView.setWebViewClient(new ModeWebViewClient(this, 2));
        HashMap<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("fp_acc", SessionManager.getSessionToken());
        extraHeaders.put("fp_device_id", SessionManager.getDeviceId());
        extraHeaders.put("fp_session_id", SessionManager.sessionKey);
        extraHeaders.put("fp_page", String.valueOf(action));
        extraHeaders.put("fp_language", "lang_cht");
        extraHeaders.put("fp_prog_ver", "1.16.5");
        // Model and OS version are URL-encoded and the model gets an "and_" prefix; for example,
        // model "Pixel 7" becomes "and_Pixel+7".
        extraHeaders.put("fp_device_model", "and_" + URLEncoder.encode(Build.MODEL));
        extraHeaders.put("fp_os_version", URLEncoder.encode(Build.VERSION.RELEASE));
        extraHeaders.put("fp_stock_trading", "1");
        String url = "https://funds.service.example/webview/fundinout.php";
        Logger2.debug("Trade_FoundsInOutActivity", "DD loading: " + url);
        // The session id is left out of the logged headers.
        HashMap<String, String> loggedHeaders = new HashMap<>(extraHeaders);
        loggedHeaders.remove("fp_session_id");
        Logger2.debug("Trade_FoundsInOutActivity", "DD header: " + loggedHeaders.toString());
        // Extra headers passed to loadUrl go with this first request only, not with later
        // navigations.
        this.webView.loadUrl(url, extraHeaders);
        this.webContainer = (FrameLayout) findViewById(2131296662);
        // The WebView is created in code, so it must be added to this container before it can
        // appear.
        this.webContainer.addView(this.webView);
        findViewById(2131297835).setOnClickListener(new ActionClickListener(this, 9));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clients are cleared first so they stop getting events, the page is blanked and history
        // dropped, and the view is removed from its parent before destroy; nulling the field makes
        // a repeat call do nothing.
        if (this.webView != null) {
            this.webView.setWebViewClient(null);
            this.webView.setWebChromeClient(null);
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            this.webContainer.removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
    }
}
