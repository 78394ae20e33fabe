/*
 * Shows a server-provided web page about new stock listings inside the More tab group's web
 * content screen. getLoadState sends a web-view token request for the stock IPO action path, built
 * from the configured server host. onCreate sets the title, turns the header button into a back
 * button and installs the WebView client. onResume shows a banner and records the screen. showUrl
 * either loads text content or schedules a load task, and back either leaves the screen or walks
 * the WebView's own history.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.dispatch2.MultiActionHandler;
import app.error.AppConfig;
import app.http.HttpRequestHelper;
import logging.ErrorLogger;
import app.page.PageId;
import app.task.TaskRunnable;
import app.ui.ActivityWebViewClient;
import app.ui.BackClickListener;
import app.ui.BaseWebContentActivity;
import ad.banner.AdManager;

import android.os.Bundle;
import android.widget.Button;

import cc.quarovo.tdstock.activity.groups.MoreGroup;

public class NewStockIPOActivity extends BaseWebContentActivity {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final ResultCode getLoadState() {
        // The URL is rebuilt from AppConfig's current server host on every call, so a host change
        // applies to the next load.
        return HttpRequestHelper.sendWebViewTokenRequest(this, ErrorLogger.buildUrl("https://", AppConfig.getServerHost(), "/iphone/stockIpoAction.do"), this);
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // Returns the More group's shared controller instead of creating one, so this screen
        // navigates within that group.
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleView.setText(getString(2131886766));
        ((Button) findViewById(2131296568)).setText(2131886710);
        findViewById(2131296568).setOnClickListener(new BackClickListener(this, 29));
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The banner is shown against the parent activity, because this screen is hosted inside
        // another activity.
        AdManager.showAdIfReady(getParent(), "page18", new MultiActionHandler(this, 21));
        trackScreen(PageId.NEW_STOCK_IPO);
    }

    @Override
    public final void onBackPressed() {
        // With no page loaded yet, or a page whose URL contains "app_type", back leaves the
        // screen. Any other page steps back through the WebView's own history.
        if (this.webView.getUrl() == null || this.webView.getUrl().contains("app_type")) {
            goBack();
        } else {
            this.webView.goBack();
        }
    }

    @Override
    public final void showUrl(String content) {
        ErrorLogger.logWithTag("SetWebViewContent: ", content, "NewStockIPOActivity");
        // Does nothing when the WebView has not been set up.
        if (this.webView != null) {
            try {
                // Null or empty content falls back to loadTextContent. Any other content goes to a
                // task that is posted to the WebView and runs 200 ms later on the UI thread.
                if ("".equals(content) || content == null) {
                    loadTextContent();
                } else {
                    this.webView.postDelayed(new TaskRunnable(this, content, 24, false), 200L);
                }
            } catch (Exception e) {
            }
        }
    }
}
