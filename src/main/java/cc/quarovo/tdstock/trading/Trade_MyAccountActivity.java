/*
 * Shows an account web page in a WebView that is built in code. It runs in one of two modes,
 * chosen by whether the intent carries "fromAdvertise". Normal mode loads a fixed account URL and
 * sends page and title. Advertise mode loads redirectUrl instead. The JavaScript bridge and fp_
 * headers are added only when the target is the account site or the launch is not from an advert.
 * Result launchers are registered into static ActivityLaunchers fields on each create. In
 * advertise mode the class is added to loginActivityClasses on resume and removed on destroy, and
 * back returns RESULT_OK.
 */
package cc.quarovo.tdstock.trading;

import listeners.ActionClickListener;

import app.ui.MultiWebChromeClient;

import logging.Logger2;

import app.stock.ModeWebViewClient;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.C_2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import trading.ui.AndroidJsInterface;
import trading.ui.BaseTradeActivity;

import app.trade.SessionManager;

import app.cache2.ActivityLaunchers;

import app.result.LaunchResultCallback;

public class Trade_MyAccountActivity extends BaseTradeActivity {

    public ProgressWebView webView;

    public TextView titleView;
    public ProgressBar progressBar;
    public FrameLayout container;

    public int page;
    public static final int NO_FLAG = 0;
    public String title = "";

    public boolean fromAdvertise;
    public String redirectUrl;

    private static final String ACCOUNT_URL = "https://web.example/MyAccount";

    /**
     * Matches on scheme and host only, ignoring case, so any path or query on the account host
     * passes. A null target returns false. A relative string has a null scheme, so
     * equalsIgnoreCase also returns false for it.
     */
    private static boolean isAccountUrl(String target) {
        if (target == null) {
            return false;
        }
        Uri base = Uri.parse(ACCOUNT_URL);
        Uri uri = Uri.parse(target);
        return base.getScheme().equalsIgnoreCase(uri.getScheme())
                && base.getHost().equalsIgnoreCase(uri.getHost());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // In advertise mode, page keeps its default of 0 and title stays "". Without the extra,
        // page defaults to -1 if it is missing.
        if (getIntent().hasExtra("fromAdvertise")) {
            fromAdvertise = getIntent().getBooleanExtra("fromAdvertise", false);
            redirectUrl = getIntent().getStringExtra("redirectUrl");
        } else {
            page = getIntent().getIntExtra("page", -1);
            title = getIntent().getStringExtra("title");
        }

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        titleView = findViewById(R.id.title);
        titleView.setText(title);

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

        // Every launch that is not from an advert counts as an account page. Advertise launches
        // count only when isAccountUrl passes.
        boolean accountPage = !fromAdvertise || isAccountUrl(redirectUrl);
        if (accountPage) {
            webView.addJavascriptInterface(new AndroidJsInterface(this), "TradeAndroidJS");
        }
        webView.setWebChromeClient(new MultiWebChromeClient(this, 7));
        webView.setWebViewClient(new ModeWebViewClient(this, 4));

        Map<String, String> header = new HashMap<>();
        header.put("fp_acc", SessionManager.getAccountToken());
        header.put("fp_device_id", SessionManager.getDeviceId());
        header.put("fp_session_id", SessionManager.sessionKey);
        // fp_page is sent only in normal mode.
        if (!fromAdvertise) {
            header.put("fp_page", String.valueOf(page));
        }
        header.put("fp_language", "lang_cht");
        header.put("fp_prog_ver", "1.16.5");
        header.put("fp_device_model", "and_" + URLEncoder.encode(Build.MODEL));
        header.put("fp_os_version", URLEncoder.encode(Build.VERSION.RELEASE));
        header.put("fp_stock_trading", "1");
        String url = ACCOUNT_URL;
        Logger2.v("Trade_MyAccountActivity", "DD loading: " + url);
        Logger2.v("Trade_MyAccountActivity", "DD header: " + header.keySet());
        // The URL is swapped after the log lines, so the log always shows the account URL.
        if (fromAdvertise) {
            url = redirectUrl;
        }

        // Pages that are not account pages load without the fp_ headers, which carry the account
        // token and session key.
        if (accountPage) {
            webView.loadUrl(url, header);
        } else {
            webView.loadUrl(url);
        }

        container = findViewById(R.id.web_container);
        container.addView(webView);

        findViewById(R.id.account_back).setOnClickListener(new ActionClickListener(this, 12));

        // Each onCreate replaces the static launchers with ones tied to this instance.
        // registerForActivityResult must run before the activity is started, which is why it
        // happens here.
        ActivityLaunchers.permissionLauncher = registerForActivityResult(new C_2(3), new LaunchResultCallback(5));
        ActivityLaunchers.pickerLauncher = registerForActivityResult(new C_2(5), new LaunchResultCallback(6));
        // From API 33 onward, a different contract object and callback are registered for the
        // media permission launcher.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityLaunchers.mediaPermissionLauncher = registerForActivityResult(new C_2(6), new LaunchResultCallback(7));
        } else {
            ActivityLaunchers.mediaPermissionLauncher = registerForActivityResult(new C_2(1), new LaunchResultCallback(8));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history. Only when there is none does it leave.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // In advertise mode the caller gets RESULT_OK, and super.onBackPressed is skipped.
            if (fromAdvertise) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onBackPressed();
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fromAdvertise) {
            // This undoes the add made in onResume for advertise launches.
            loginActivityClasses.remove(this.getClass());
        }
        if (webView != null) {
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onResume() {
        if (fromAdvertise) {
            // The class is added before super.onResume, so it is in the list by the time the base
            // class resumes.
            loginActivityClasses.add(Trade_MyAccountActivity.class);
        }
        super.onResume();
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only in advertise mode is a back key-down sent to onBackPressed and consumed. Other
        // keys, and normal mode, use the default handling.
        if (fromAdvertise) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                onBackPressed();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
