/*
 * Shows one message notification as a web page inside a WebView that is built in code and added to
 * the layout container. The page URL comes from SessionManager using the session token and the
 * "Type" and "MessageId" extras. It is loaded with a map of fp_ headers, and the same map goes to
 * the detail back button. When opened from a push, back removes this class from the shared
 * activity stack under its lock and then finishes. onDestroy detaches and destroys the WebView.
 */
package cc.quarovo.tdstock.trading;

import app.analytics.ActivityStack;

import app.ui.MultiWebChromeClient;

import logging.Logger2;

import app.stock.ModeWebViewClient;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import trading.ui.ButtonClickListener;
import trading.ui.BaseTradeActivity;

import app.trade.SessionManager;

import listeners.ActionClickListener;

public class Trade_MessageNotificationActivity extends BaseTradeActivity {

    public ProgressWebView webView;

    public TextView titleView;
    public ProgressBar progressBar;

    public FrameLayout container;
    public static final int NO_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web1);

        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.title);

        // The view is created in code and added to the container further down, so onDestroy can
        // remove and destroy it.
        webView = new ProgressWebView(this);
        progressBar.setMax(100);
        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        webView.setWebChromeClient(new MultiWebChromeClient(this, 6));
        webView.setWebViewClient(new ModeWebViewClient(this, 3));

        HashMap<String, String> header = new HashMap<>();
        header.put("fp_acc", SessionManager.getSessionToken());
        header.put("fp_device_id", SessionManager.getDeviceId());
        header.put("fp_language", "lang_cht");
        header.put("fp_prog_ver", "1.16.5");
        // The model and OS release are URL-encoded, so spaces and other special characters are
        // escaped in the header values.
        header.put("fp_device_model", "and_" + URLEncoder.encode(Build.MODEL));
        header.put("fp_os_version", URLEncoder.encode(Build.VERSION.RELEASE));

        String type = getIntent().getStringExtra("Type");
        String messageId = getIntent().getStringExtra("MessageId");
        Logger2.v("MessageNotificationActivity", "DD loading: type=" + type + ", messageId=" + messageId);
        // Only the header names are logged, not their values.
        Logger2.v("MessageNotificationActivity", "DD header: " + header.keySet());

        webView.loadUrl(SessionManager.buildNotificationUrl(SessionManager.getSessionToken(), type, messageId), header);

        container = findViewById(R.id.web_container);
        container.addView(webView);

        findViewById(R.id.message_back).setOnClickListener(new ActionClickListener(this, 11));
        // The detail back listener gets the same type, id and header map that loaded the page.
        findViewById(R.id.message_detail_back).setOnClickListener(new ButtonClickListener(this, type, messageId, header));
    }

    @Override
    public void onBackPressed() {
        // Only activities started with the "push" extra set to true take this path. Others use the
        // default back handling.
        if (getIntent().getBooleanExtra("push", false)) {
            boolean result;
            ActivityStack app = session.appConfig;
            Class cls = this.getClass();
            // Holding the shared lock keeps the index lookup, the currentIndex change and the
            // removal together as one step.
            synchronized (app.lock) {
                int i = app.stack.indexOf(cls);
                if (i == -1) {
                    result = false;
                } else {
                    // When the removed entry sits before currentIndex, the index shifts down so it
                    // still marks the same entry. For example, in [A,B,C] with index 2 at C,
                    // removing A gives [B,C] with index 1, still C.
                    if (i < app.currentIndex)
                        app.currentIndex--;

                    app.stack.remove(i);
                    result = true;
                }
            }

            Log.i("DEBUG", "removed=" + result);
            // The activity finishes directly instead of calling super.onBackPressed.
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // webView is set to null after teardown, which makes this block run at most once.
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // An empty page is loaded and the history cleared before the view is detached and
            // destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
