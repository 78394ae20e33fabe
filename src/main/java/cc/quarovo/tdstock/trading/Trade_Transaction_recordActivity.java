/*
 * Shows a transaction record page. On creation it sends a MultipleOrder request for a date range
 * and adds a progress web view to the layout. The from date and the ReturnHtml value come from
 * intent extras, the to date is today, and a stock code is added only when IsStockCode is true.
 * Outside secondary mode the request is skipped when offline or when the session is inactive. The
 * web view is built either way. The request is passed to fetchMultipleOrder with a LocalStore
 * bound to this activity.
 */
package cc.quarovo.tdstock.trading;

import app.base.BaseActivity;

import app.portfolio.TradeRequest;

import app.ui.ActivityWebViewClient;

import logging.Logger2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cc.quarovo.tdstock.view.ProgressWebView;

import java.text.SimpleDateFormat;
import java.util.Date;

import trading.ui.BaseTradeActivity;
import trading.ui.TransactionWebChromeClient;

import trading.ui.LocalStore;

import cmc.AppHelpers;
import org.ksoap2.serialization.SoapObject;

import app.trade.SessionManager;

import adui.MessageDialog;

public class Trade_Transaction_recordActivity extends BaseTradeActivity implements View.OnClickListener {
    public static final int UNSET = 0;
    public ProgressWebView webView;
    public MessageDialog waitingDialog4 = null;
    /**
     * From-date string, taken unchanged from the "TradeFromDay" extra and sent as FromTxDate.
     */
    public String fromDay;
    /**
     * Defaults to true when the extra is missing, which adds StockCode to the request.
     */
    public boolean isStockCode;
    /**
     * Taken from the "TradeReturnHtml" extra and sent as the ReturnHtml property.
     */
    public String returnHtml;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: return;
            case 2131297663:
                onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492913);
        findViewById(2131297663).setOnClickListener(this);
        returnHtml = getIntent().getStringExtra("TradeReturnHtml");
        isStockCode = getIntent().getBooleanExtra("IsStockCode", true);
        fromDay = getIntent().getStringExtra("TradeFromDay");
        if (BaseActivity.debugMode) {
            Logger2.v(getClassName(), "*** StockOrderDataRequest");
        }
        // Skip the request when offline or when the session has expired
        sendRequest:
        {
            // Offline: dismiss any earlier info box and the waiting dialog, then show a message.
            // Inactive session: show the reset dialog. Either case breaks out of the labelled
            // block, which skips the request but still runs the web view setup below.
            if (!SessionManager.isSecondaryMode) {
                if (!session.isNetworkConnected()) {
                    String msg = getString(2131886280);
                    if (waitingDialog4 != null) {
                        waitingDialog4.dismiss();
                    }
                    DismissWaitingDialog();
                    waitingDialog4 = ShowInfoBox(msg);
                    break sendRequest;
                }
                if (SessionManager.isSessionInactive()) {
                    showResetDialog();
                    break sendRequest;
                }
            }
            showWaitingDialog();
            // Today's date in the device's default time zone, written as four-digit year,
            // two-digit month and two-digit day joined by hyphens.
            String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            TradeRequest request;
            // Both branches build the same request. Only this branch adds the "TradeStockCode"
            // extra as StockCode.
            if (isStockCode) {
                String code = getIntent().getStringExtra("TradeStockCode");
                // eventListener is the shared topActivity field, not necessarily this activity.
                BaseActivity base = topActivity;
                String clientId = SessionManager.getSessionToken();
                String returnHtml = this.returnHtml;
                String fromDate = this.fromDay;
                String toDate = nowDate;

                request = new TradeRequest();
                request.canceled = false;
                request.eventListener =base;
                SoapObject multi = new SoapObject("http://www.broker.example/trade_ws/", "MultipleOrder");
                request.request = multi;

                AppHelpers.addDeviceIdAndProperty(multi, "DeviceID", "UIN", "3333666");
                multi.addProperty("ProtocolVer", "7");
                multi.addProperty("BrokerID", "1");
                multi.addProperty("Language", "lang_cht");
                multi.addProperty("ClientID", clientId);
                multi.addProperty("ReturnHtml", returnHtml);
                multi.addProperty("FromTxDate", fromDate);
                multi.addProperty("ToTxDate", toDate);
                multi.addProperty("StockCode", code);
            } else {
                BaseActivity base = topActivity;
                String clientId = SessionManager.getSessionToken();
                String returnHtml = this.returnHtml;
                String fromDate = this.fromDay;
                String toDate = nowDate;

                request = new TradeRequest();
                request.canceled = false;
                request.eventListener =base;
                SoapObject multi = new SoapObject("http://www.broker.example/trade_ws/", "MultipleOrder");
                request.request = multi;

                AppHelpers.addDeviceIdAndProperty(multi, "DeviceID", "UIN", "3333666");
                multi.addProperty("ProtocolVer", "7");
                multi.addProperty("BrokerID", "1");
                multi.addProperty("Language", "lang_cht");
                multi.addProperty("ClientID", clientId);
                multi.addProperty("ReturnHtml", returnHtml);
                multi.addProperty("FromTxDate", fromDate);
                multi.addProperty("ToTxDate", toDate);
            }

            LocalStore localStore = new LocalStore(this, request, 21);
            // The secondary-mode flag is passed along with the LocalStore handler.
            request.fetchMultipleOrder(SessionManager.isSecondaryMode, localStore);
        }
        // The web view is created in code and added to the frame container. Its chrome client gets
        // the view's own progress bar.
        ProgressWebView webview = webView = new ProgressWebView(this);
        ProgressBar progressbar = webView.getProgressBar();

        TransactionWebChromeClient transactionwebchromeclient = new TransactionWebChromeClient(this, progressbar);
        webview.setWebChromeClient(transactionwebchromeclient);

        ActivityWebViewClient client1 = new ActivityWebViewClient(this, 15);
        webview.setWebViewClient(client1);

        // Clears the cache, disk files included, before any page loads.
        webview.clearCache(true);
        webview.requestFocus();

        FrameLayout framelayout = (FrameLayout) findViewById(2131296662);
        framelayout.addView(webview);
    }
}
