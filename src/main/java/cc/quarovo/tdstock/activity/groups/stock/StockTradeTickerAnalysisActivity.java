/*
 * Shows the trade ticker analysis page for one stock in a web view, inside the stock tab group. On
 * each resume the stock code comes from the "current.stock.code" intent extra. The page URL is
 * picked by account type and sent for a web view token. A URL that comes back is loaded after a
 * short delay. Turning the device to orientation 3 opens the landscape version with the same stock
 * code.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.http.HttpRequestHelper;

import app.ui.ActivityWebViewClient;
import app.ui.BaseWebContentActivity;

import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.device.OrientationListener;
import app.task.TaskRunnable;

import logging.ErrorLogger;

import android.content.Intent;
import android.os.Bundle;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.StockGroup;

public class StockTradeTickerAnalysisActivity extends BaseWebContentActivity implements OrientationListener {
    public static final int DEFAULT_TAB_INDEX = 0;
    /**
     * Stays empty until an intent carries the code; the URL is then formatted with an empty code.
     */
    public String stockCode = "";

    // The page URL depends on the account type of the current session
    @Override
    public final ResultCode getLoadState() {
        String url;
        // Paid accounts and those with the usage feature get the delayed ticker URL, all others
        // the plain one; either way the stock code is the only format argument.
        if (session.isPaidAccount() || session.hasUsageFeature()) {
            url = String.format(HttpRequestHelper.delayedTradeTickerUrl, new Object[]{this.stockCode});
        } else {
            url = String.format(HttpRequestHelper.tradeTickerUrl, new Object[]{this.stockCode});
        }
        return HttpRequestHelper.sendWebViewTokenRequest(this, url, this);
    }

    @Override
    public final void showUrl(String url) {
        ErrorLogger.log("SetWebViewContent: ", url, "L");
        if (this.webView != null) {
            try {
                // An empty or null URL shows text content instead of a page.
                if ("".equals(url) || url == null) {
                    loadTextContent();
                    return;
                }
                // The page is loaded 200 ms later through a posted task rather than directly.
                this.webView.postDelayed(new TaskRunnable(this, url, 27, false), 200);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onOrientationChanged(int angle) {
        if (angle == 3) {
            Intent intent = new Intent(this, StockTradeTickerAnalysisHorizontalActivity.class);
            // The landscape screen reads the code from the "StockCode" extra, not from
            // "current.stock.code".
            intent.putExtra("StockCode", this.stockCode);
            // REORDER_TO_FRONT brings a running landscape instance forward instead of starting
            // another; NO_USER_ACTION keeps the switch from counting as the user leaving this
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            switchToActivityWithIntent(StockTradeTickerAnalysisHorizontalActivity.class, intent);
        }
    }

    @Override
    public final void onBackPressed() {
        if (ITDLApplication.instance.isBmpMode()) {
            switchForward(BMPCurrentStockInfoActivity.class);
        } else {
            goBack();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 11));
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replacing the intent lets onResume read the stock code of the newest request.
        setIntent(newIntent);
    }

    @Override
    public final void onResume() {
        // Read before super.onResume(), so the code is already set when the base class's resume
        // runs.
        if (getIntent().hasExtra("current.stock.code")) {
            this.stockCode = getIntent().getStringExtra("current.stock.code");
        }
        super.onResume();
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }
}
