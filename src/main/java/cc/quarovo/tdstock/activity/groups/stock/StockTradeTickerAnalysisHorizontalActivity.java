/*
 * Landscape version of the trade ticker analysis page. It reads the stock code from the
 * "StockCode" extra each time it loads, and it picks the delayed or plain ticker URL by account
 * type as the portrait screen does. The page is requested with a web view token. Turning back to
 * orientation 2, or pressing back, switches to RealtimeStockActivity.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.http.HttpRequestHelper;

import app.async.ResultCode;
import app.device.OrientationListener;
import app.ui.BaseWebActivity;

import logging.ErrorLogger;

import android.os.Bundle;
import android.view.View;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.RealtimeStockActivity;

public class StockTradeTickerAnalysisHorizontalActivity extends BaseWebActivity implements OrientationListener {
    @Override
    public final ResultCode getLoadState() {
        // A missing extra gives null, which String.format writes into the URL as "null".
        String stockCode = getIntent().getStringExtra("StockCode");
        ErrorLogger.log("stockCode:", stockCode, "J");
        return (session.isPaidAccount() || session.hasUsageFeature()) ? HttpRequestHelper.sendWebViewTokenRequest(this, String.format(HttpRequestHelper.delayedTradeTickerUrl, new Object[]{stockCode}), this) : HttpRequestHelper.sendWebViewTokenRequest(this, String.format(HttpRequestHelper.tradeTickerUrl, new Object[]{stockCode}), this);
    }

    @Override
    public final void onOrientationChanged(int angle) {
        if (angle == 2) {
            onBackPressed();
        }
    }

    @Override
    public final void onBackPressed() {
        switchForward(RealtimeStockActivity.class);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.baseTopLayout).setVisibility(View.GONE);
        this.titleView.setText(getString(R.string.menu_items_trade_ticker_analysis));
    }
}
