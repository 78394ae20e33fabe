/*
 * Shows the portfolio stock list in a web view created in `onCreate`. The page is requested once,
 * with account, device, session, language and client details passed to `loadUrl`. Refresh reloads
 * the page in place, resume only refreshes the two labels, and back returns to the trading options
 * screen.
 */
package cc.quarovo.tdstock.trading;

import app.stock.ModeWebViewClient;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.trade.SessionManager;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

import java.net.URLEncoder;
import java.util.HashMap;

import trading.ui.BaseTradeActivity;
import trading.ui.PortfolioNewWebChromeClient;

public class Trade_AcctPortfolio_SubActivity_NEW extends trading.ui.BaseTradeActivity implements View.OnClickListener {
    public ProgressWebView webView;
    public TextView titleView;
    public TextView accountView;
    public FrameLayout container;

    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492912);
        accountView = (TextView)findViewById(R.id.tv_account);
        titleView = (TextView)findViewById(R.id.tv_title);
        updateAccountLabels();

        findViewById(R.id.ll_ptf_header).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_ptf_header_gain).setVisibility(View.GONE);
        findViewById(R.id.ib_refresh).setOnClickListener(this);
        findViewById(R.id.ib_second).setOnClickListener(this);

        webView = new ProgressWebView(this);
        webView.setInitialScale(25);

        // JavaScript and file access are on and caching is off, so each load goes to the network.
        // Text zoom stays at 100 and `setSupportZoom(false)` turns zooming off.
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        webView.setWebChromeClient(new PortfolioNewWebChromeClient(this, webView.getProgressBar()));
        webView.setWebViewClient(new ModeWebViewClient(this, 1));

        String stockSite = "https://portal.example/CustomerPortfolio/CustomerPortfolio_StockList.php";
        // `fp_acc` comes from `getAccountToken`, while the labels use the session token. The page
        // loads once here and is not reloaded on resume.
        HashMap<String, String> params = new HashMap<>();
        params.put("fp_acc", SessionManager.getAccountToken());
        params.put("fp_device_id", SessionManager.getDeviceId());
        params.put("fp_session_id", SessionManager.sessionKey);
        params.put("fp_language", "lang_cht");
        params.put("fp_prog_ver", "1.16.5");
        String deviceVer = Build.MODEL;
        // The model gets an "and_" prefix after URL encoding, and the OS release is URL-encoded as
        // well.
        deviceVer = "and_" + URLEncoder.encode(deviceVer);
        params.put("fp_device_model", deviceVer);
        String termsVer = Build.VERSION.RELEASE;
        params.put("fp_os_version", URLEncoder.encode(termsVer));



        webView.loadUrl(stockSite, params);

        container = (FrameLayout)findViewById(R.id.ptf_container);
        container.addView(webView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateAccountLabels();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_refresh: {
                view.setClickable(false);
                // `reload` repeats the last load; the button is unclickable only while this call
                // runs.
                webView.reload();
                view.setClickable(true);
                break;
            }
            case R.id.ib_second: {
                switchFree(Trade_tradingOptionActivity.class);
                break;
            }
        }
    }

    /**
     * Secondary mode shows the session token in both labels; otherwise both show the same string
     * resource.
     */
    public final void updateAccountLabels() {
        if (SessionManager.isSecondaryMode) {
            accountView.setText(SessionManager.getSessionToken());
            titleView.setText(SessionManager.getSessionToken());
        } else {
            accountView.setText(2131886330);
            titleView.setText(2131886330);
        }
    }

    @Override
    public final void onBackPressed() {
        switchFree(Trade_tradingOptionActivity.class);
    }
}
