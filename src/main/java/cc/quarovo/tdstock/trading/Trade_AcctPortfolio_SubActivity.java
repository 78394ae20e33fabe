/*
 * Shows portfolio content in a web view that is built in code and placed in a frame container. The
 * intent's `TradePage` picks the variant: "0" gets the header with refresh and switch buttons, any
 * other value the header with a back button that returns result 2. On resume, page "0" shows
 * `SessionManager.pendingCode` as HTML when it is non-empty, and otherwise calls
 * `requestPortfolio`. `requestPortfolio` builds a page-specific `TradeRequest`, attaches its
 * listener and finder, and runs it on a new named thread.
 */
package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;
import app.base.MessageDispatcher;

import app.portfolio.TradeRequest;

import app.ui.ActivityWebViewClient;

import logging.Logger2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import adui.MessageDialog;

import app.dispatch4.DispatchThread;

import app.trade.SessionManager;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import trading.ui.BaseTradeActivity;
import trading.ui.LocalStore;
import trading.ui.PortfolioWebChromeClient;

public class Trade_AcctPortfolio_SubActivity extends trading.ui.BaseTradeActivity implements View.OnClickListener
{

    /**
     * Read from the intent in `onCreate` and compared with `equals` in several methods, so the
     * caller must always supply it.
     */
    public String tradePage;
    /**
     * Sent with page values 1 to 3; `fromDay` is sent only for page 3.
     */
    public String stockCode;
    public String fromDay;
    public ProgressWebView webView;
    public TextView titleView;
    public TextView accountView;
    public MessageDialog infoDialog = null;
    public static final int defaultCode = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(2131492912);

        accountView = findViewById(R.id.tv_account);
        titleView = findViewById(R.id.tv_title);
        updateAccountLabels();

        Intent callerIntent = getIntent();
        stockCode = callerIntent.getStringExtra("TradeStockCode");
        tradePage = callerIntent.getStringExtra("TradePage");
        fromDay = callerIntent.getStringExtra("TradeFromDay");
        if (tradePage.equals("0")) {
            findViewById(R.id.ll_ptf_header).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_ptf_header_gain).setVisibility(View.GONE);
            findViewById(R.id.ib_refresh).setOnClickListener(this);
            findViewById(R.id.ib_second).setOnClickListener(this);
        }
        else {
            findViewById(R.id.ll_ptf_header).setVisibility(View.GONE);
            findViewById(R.id.ll_ptf_header_gain).setVisibility(View.VISIBLE);
            findViewById(R.id.ib_back).setOnClickListener(this);
        }

        // Starts at 25 percent scale with its cache cleared before it is added to the container.
        webView = new ProgressWebView(this);
        webView.setInitialScale(25);
        webView.setWebChromeClient(new PortfolioWebChromeClient(this, webView.getProgressBar()));
        webView.setWebViewClient(new ActivityWebViewClient(this, 14));
        webView.clearCache(true);
        webView.requestFocus();
        FrameLayout container = (FrameLayout) findViewById(R.id.ptf_container);
        container.addView(webView);

    }
    @Override
    public final void onResume() {
        super.onResume();
        updateAccountLabels();
        if (tradePage.equals("0")) {
            // Stored HTML is loaded with a null base URL, so no request is sent while
            // `pendingCode` holds content.
            if (SessionManager.pendingCode == null || SessionManager.pendingCode.isEmpty()) {
                requestPortfolio();
            } else {
                webView.loadDataWithBaseURL(null, SessionManager.pendingCode, "text/html", "utf-8", null);
            }
        }
        else {
            requestPortfolio();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_refresh: {
                v.setClickable(false);
                requestPortfolio();
                v.setClickable(true);
                break;
            }
            case R.id.ib_second:
            {
                switchFree(Trade_tradingOptionActivity.class);
                break;
            }
            case R.id.ib_back:
            {
                // Returns result code 2 with the same intent the activity was started with.
                setResult(2 , getIntent());
                finish();
                break;
            }
            default:
                break;
        }
    }

    public final void updateAccountLabels() {
        if (SessionManager.isSecondaryMode) {
            accountView.setText(SessionManager.getSessionToken());
            titleView.setText(SessionManager.getSessionToken());
        } else {
            accountView.setText(2131886330);
            titleView.setText(2131886330);
        }
    }


    /**
     * Offline shows an info box and returns, and an inactive session shows the reset dialog.
     * Unlike the order screen, no subscription is attempted here. Secondary mode skips both
     * checks.
     */
    public final void requestPortfolio() {
        if (BaseActivity.debugMode) {
            Logger2.v(getClassName(), "*** StockOrderDataRequest");
        }
        if (SessionManager.isSecondaryMode) {
        }else if (!session.isNetworkConnected()) {
            String errorMsg = getString(2131886280);
            if (this.infoDialog != null) {
                this.infoDialog.dismiss();
            }
            super.DismissWaitingDialog();
            this.infoDialog = super.ShowInfoBox(errorMsg);
            return;
        } else if (SessionManager.isSessionInactive()) {
            showResetDialog();
            return;
        }

        showWaitingDialog();
        String toDay;


        TradeRequest customerPortFolioRequest = null;
        // Get current Date


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // Today's date as yyyy-MM-dd, used only as the end date of the page 3 request.
        toDay = sdf.format(date);




        // Only page values "0" to "3" build a request; the field assignments below need a non-null
        // request.
        if (tradePage.equals("0")) {
            customerPortFolioRequest = new TradeRequest(topActivity, SessionManager.getSessionToken(), "0", "0", "", "", "");
        }
        if (tradePage.equals("1")) {
            customerPortFolioRequest = new TradeRequest(topActivity, SessionManager.getSessionToken(), "1", "", stockCode, "", "");
        }
        else if (tradePage.equals("2")) {
            customerPortFolioRequest = new TradeRequest(topActivity, SessionManager.getSessionToken(), "2", "", stockCode, "", "");
        }
        else if (tradePage.equals("3")) {
            customerPortFolioRequest = new TradeRequest(topActivity, SessionManager.getSessionToken(), "3", "", stockCode, fromDay, toDay);
        }
        boolean secondaryMode = SessionManager.isSecondaryMode;
        LocalStore customerPortFolioCallbackAdapter = new LocalStore(this, customerPortFolioRequest, 3);
        String page = tradePage;
        // The request's `canceled` flag copies secondary mode. `LocalStore` with code 3 is the
        // listener and `MessageDispatcher` with 13 is the finder, so the request is fully wired
        // before its thread starts.
        customerPortFolioRequest.canceled = secondaryMode;
        customerPortFolioRequest.listener = customerPortFolioCallbackAdapter;
        customerPortFolioRequest.finder = new MessageDispatcher(customerPortFolioRequest, 13);
        // The request runs on its own thread, created with code 9 and the page value, so this
        // method returns right after `start`.
        Thread thread = new DispatchThread(9, customerPortFolioRequest, page);
        thread.setName("TradeGetCustomerPortfolio");
        thread.start();
    }

    @Override
    public final void onBackPressed() {

        // Page "0" goes back to the trading options screen; other pages end like the back button,
        // with result 2.
        if (tradePage.equals("0")) {
            switchFree(Trade_tradingOptionActivity.class);
        }
        else
        {
            setResult(2 , getIntent());
            finish();
        }
    }



}
