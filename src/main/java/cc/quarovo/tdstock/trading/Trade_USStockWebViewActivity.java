/*
 * Hosts the web page from SessionManager.getUsStockUrl in a progress web view with back, forward
 * and reload buttons. It carries order and quote data through so the calling screen can be
 * restored. onCreate builds the view, loads the URL and reads the parcelable extras. onBackPressed
 * sends those same objects to the screen chosen by the "fromView" extra. updateNavButtons takes
 * the activity as a parameter and sets each button's icon and enabled state from the web view's
 * history.
 */
package cc.quarovo.tdstock.trading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import cc.quarovo.tdstock.view.ProgressWebView;

import trading.ui.AlertWebChromeClient;
import trading.ui.BaseTradeActivity;

import app.order.TradeOrder;
import app.order.StockQuote;

import app.ui.ActivityWebViewClient;

import cmc.AppHelpers;

import app.trade.SessionManager;

public class Trade_USStockWebViewActivity extends BaseTradeActivity implements View.OnClickListener {
    public String fromView;
    public ProgressWebView webView;
    public ImageButton backButton, forwardButton;
    public TradeOrder orderRequestInfo;
    public StockQuote viewInfo;

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("StockOrderRequestInfo", orderRequestInfo);
        intent.putExtra("StockViewInfo", viewInfo);
        // Only "M" and "O" are handled. For any other value, back does not leave this screen.
        if (fromView.equals("M")) {
            SwitchFreeActivity(Trade_ModifyKeypadActivity.class, intent);
        } else if (fromView.equals("O")) {
            SwitchForwardActivity(SessionManager.getTradePageClass(), intent);
        }
    }

    /**
     * Icon and enabled state follow canGoBack and canGoForward, so a button is disabled at that
     * end of the history.
     */
    public static void updateNavButtons(Trade_USStockWebViewActivity activity) {

        if (activity.webView.canGoBack()) {
            activity.backButton.setImageResource(2131231205);
        } else {
            activity.backButton.setImageResource(2131231206);
        }
        activity.backButton.setEnabled(activity.webView.canGoBack());

        if (activity.webView.canGoForward()) {
            activity.forwardButton.setImageResource(2131231210);
        } else {
            activity.forwardButton.setImageResource(2131231211);
        }
        activity.forwardButton.setEnabled(activity.webView.canGoForward());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and forward move only when the history allows it. Other ids fall to the default
            // return.
            case 2131297668:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case 2131297669:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case 2131297670:
                webView.reload();
                break;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493195);
        backButton = (ImageButton) findViewById(2131297668);
        forwardButton = (ImageButton) findViewById(2131297669);
        webView = new ProgressWebView(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network.
        webSettings.setCacheMode(2);

        webView.setWebChromeClient(new AlertWebChromeClient(this, webView.getProgressBar()));
        webView.setWebViewClient(new ActivityWebViewClient(this, 16));
        ((FrameLayout) findViewById(2131297797)).addView(webView);

        String url = SessionManager.getUsStockUrl();
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);

        Intent intent = getIntent();
        if (intent != null) {
            // A failure while reading the parcelables is logged. Any field not yet read stays null
            // and the screen still opens.
            try {
                orderRequestInfo = intent.getParcelableExtra("StockOrderRequestInfo");
                viewInfo = intent.getParcelableExtra("StockViewInfo");
            } catch (Exception e) {
                AppHelpers.logException(e, new StringBuilder("getParcelableExtra: "), getClassName(), e);
            }
        }
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        findViewById(2131297670).setOnClickListener(this);
        // Read after the page starts loading. Only onBackPressed uses it.
        fromView = getIntent().getStringExtra("fromView");
    }
}
