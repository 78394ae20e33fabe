/*
 * Shows the company profile page for the current stock in a web view. getLoadState formats the
 * profile URL with the application's current stock code and sends a token request for it. showUrl
 * receives the resulting URL and loads it 200 ms later through a TaskRunnable, or falls back to
 * loadTextContent when the URL is empty. onCreate swaps in its own web view client. In BMP mode,
 * back opens the BMP quote screen instead of going back.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.http.HttpRequestHelper;
import app.task.TaskRunnable;
import app.ui.ActivityWebViewClient;
import app.ui.BaseWebContentActivity;

import logging.Logger2;
import logging.ErrorLogger;

import android.os.Bundle;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.StockGroup;

public class StockChiNameActivity extends BaseWebContentActivity {

    public static final int defaultCode = 0;

    @Override
    public final ResultCode getLoadState() {
        // The debug message carries no stock code value.
        Logger2.debug("StockChiNameActivity", "stockCode:");
        // The profile URL is formatted with the current stock code.
        return HttpRequestHelper.sendWebViewTokenRequest(this, String.format(HttpRequestHelper.companyProfileUrl, ITDLApplication.getCurrentStockCode()), this);
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return StockGroup.groupHelper;
    }

    @Override
    public final void showUrl(String url) {
        ErrorLogger.log("SetWebViewContent: ", url, "StockChiNameActivity");
        // Both an empty and a null URL lead to loadTextContent, since "".equals(null) is false and
        // the null check follows. Any exception in this block is swallowed without logging.
        if (this.webView != null) {
            try {
                if ("".equals(url) || url == null) {
                    this.loadTextContent();
                } else {
                    webView.postDelayed(new TaskRunnable(this, url, 26, false), 200);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (ITDLApplication.instance.isBmpMode()) {
            this.switchForward(BMPCurrentStockInfoActivity.class);
        } else {
            this.goBack();
        }

    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        // Needs the webView created by super.onCreate, and replaces whatever client that set.
        webView.setWebViewClient(new ActivityWebViewClient(this, 10));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is blanked on every resume.
        this.titleView.setText("");
    }
}
