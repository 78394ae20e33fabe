package cc.quarovo.tdstock.trading;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.TransformationMethod;
import android.text.method.AllCapsTransformationMethod;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import adui.MessageDialog;

import app.callback.DispatchCallback;
import app.base.SoapRequestManager;
import app.http.XmlServiceBase;
import app.order.StockQuote;
import app.order.TradeOrder;
import app.trade.SessionManager;
import app.trade.StockDetailQuoter;

import cc.quarovo.tdstock.R;

import trading.ui.BaseTradeActivity;
import trading.ui.StockInputKeyListener;
import trading.ui.StockInputSpinnerListener;
import trading.ui.TradeSpinnerAdapter;

/**
 * Stock trade, first step: the stock code is typed on the number pad (HK market) or in a text
 * field (US market), its quote is fetched, and the order keypad opens with it.
 */
public class Trade_StockInputActivity extends BaseTradeActivity {
    /** 0 while a code is typed, 1 while its quote is fetched. */
    public static int inputState = 0;

    /** Six-digit codes (A-shares) are allowed when the quote needs the SSE A-share service. */
    public boolean longStockCode;
    public TransformationMethod codeTransformation;
    /** The code whose quote is being fetched. */
    public String pendingRequestId;
    public String subscriptionId;
    public MessageDialog infoDialog;

    @Override
    public final void onBackPressed() {
        switchFree(Trade_tradingOptionActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_stockinput);
        longStockCode = SessionManager.useSseaQuoteApi;
        codeTransformation = new AllCapsTransformationMethod(this);
        inputState = 0;
        int[] keys = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7,
                R.id.num8, R.id.num9, R.id.btnCancel};
        for (int key : keys) {
            findViewById(key).setOnClickListener(new StockInputKeyListener(this, 0));
        }
        findViewById(R.id.btnOK).setOnClickListener(new StockInputKeyListener(this, 1));
        EditText searchInput = (EditText) findViewById(R.id.txtSearchInput);
        Spinner market = (Spinner) findViewById(R.id.trade_stockinput_market);
        market.setAdapter(new TradeSpinnerAdapter(this, this, getResources().getStringArray(R.array.trade_stockinput_markets), 3));
        market.setOnItemSelectedListener(new StockInputSpinnerListener(this, searchInput));
        if (SessionManager.sharedPrefs != null && "US".equals(SessionManager.sharedPrefs.getString("tradeChckUSStock", "HK"))) {
            market.setSelection(1);
        }
    }

    /**
     * Fetches the quote of the code: a fixed quote in demo mode, the StockInfo request for
     * non-numeric codes or background refresh, the quote service otherwise. The reply comes back
     * to showQuote or showError.
     */
    public static void submitStockCode(Trade_StockInputActivity activity, String code) {
        inputState = 1;
        activity.pendingRequestId = code;
        if (SessionManager.isSecondaryMode) {
            StockQuote demoQuote = new StockQuote(code, "示範", "Demo");
            demoQuote.setPreviousClose("868.5");
            demoQuote.update("883.5", "883.0", "883.5", true);
            demoQuote.setVolume("400");
            demoQuote.setDecimals("0.5");
            demoQuote.open = "HKD";
            activity.showQuote(demoQuote);
            return;
        }
        activity.showWaitingDialog();
        if (SessionManager.isBackgroundRefresh || SessionManager.isNotNumeric(code)) {
            SoapRequestManager requestManager = new SoapRequestManager(activity.topActivity, code);
            requestManager.startTradeThread(SessionManager.isSecondaryMode, new DispatchCallback(19, activity, requestManager));
            return;
        }
        StockDetailQuoter quoter = new StockDetailQuoter(activity.topActivity);
        quoter.setRequestUrl(code, XmlServiceBase.account, XmlServiceBase.token);
        quoter.startFetch(SessionManager.isSecondaryMode, activity.isTwoFactorRequired(), new DispatchCallback(20, activity, quoter));
    }

    /** Opens the order keypad for the quote, buying by default. */
    public final void showQuote(StockQuote quote) {
        inputState = 0;
        pendingRequestId = null;
        launchOrderActivity(quote, "B");
    }

    public final void showError(String message) {
        inputState = 0;
        pendingRequestId = null;
        showMessage(message);
    }

    public final void showMessage(String message) {
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        DismissWaitingDialog();
        infoDialog = ShowInfoBox(message);
    }

    public final void removeRequest(String requestId) {
        if (requestId != null && requestId.equals(pendingRequestId)) {
            pendingRequestId = null;
            inputState = 0;
        }
    }

    public final void subscribeStock(String code) {
        subscriptionId = code;
    }

    public final void cancelSubscription(String id) {
        if (id != null && id.equals(subscriptionId)) {
            subscriptionId = null;
        }
    }
}
