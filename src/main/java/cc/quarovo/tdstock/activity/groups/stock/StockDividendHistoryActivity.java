/*
 * Shows the dividend entitlement history page for one stock in a web view. The stock code comes
 * from the "current.stock.code" intent extra, which both onResume and getLoadState read. When the
 * extra is missing, the last code read, or an empty string, is used. Back always opens
 * RealtimeStockActivity.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import cc.quarovo.tdstock.R;
import app.async.ResultCode;
import app.http.HttpRequestHelper;
import app.ui.BaseWebActivity;

import android.content.Intent;
import android.os.Bundle;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;

public class StockDividendHistoryActivity extends BaseWebActivity {

    /**
     * Stays empty until an intent carries "current.stock.code", so without that extra the history
     * URL is formatted with "".
     */
    public String stockCode = "";

    @Override
    public final ResultCode getLoadState() {
        Intent intent = getIntent();
        if (intent.hasExtra("current.stock.code")) {
            this.stockCode = intent.getStringExtra("current.stock.code");
        }

        ResultCode res = HttpRequestHelper.sendWebViewTokenRequest(this, String.format(HttpRequestHelper.entitlementHistoryUrl, this.stockCode), this);
        return res;
    }

    @Override
    public final void onBackPressed() {
        // Back goes to RealtimeStockActivity no matter which screen opened this one.
        this.switchForward(RealtimeStockActivity.class);
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        this.titleView.setText(this.getString(R.string.title_dividend_history));
    }

    @Override
    public final void onResume() {
        // The extra is read again here so that a newer intent's code is in place before
        // super.onResume runs.
        Intent intent = this.getIntent();
        if (intent.hasExtra("current.stock.code")) {
            this.stockCode = intent.getStringExtra("current.stock.code");
        }

        super.onResume();
    }
}
