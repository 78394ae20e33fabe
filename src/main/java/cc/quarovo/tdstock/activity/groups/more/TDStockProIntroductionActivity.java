/*
 * Shows a fixed web page in a WebView that is created in code and placed in a frame container,
 * with the header title taken from the "title" intent extra. onClick handles two header buttons:
 * one leaves the screen, the other reloads the page through reloadLink. Every onResume reloads the
 * page after clearing stored SSL choices and history. onPause stops loading and clears those
 * again, while onDestroy detaches and destroys the WebView and releases the progress view. The
 * WebView, progress view and message dialogs are all tied to the parent activity.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.analytics.ActivityGroupController;
import app.async.DismissOnCancelListener;
import app.async.ProgressView;
import app.error.AppConfig;
import logging.ErrorLogger;
import trading.ui.ProgressDialogHolder;
import app.ui.ActivityWebViewClient;
import app.ui.BaseStockActivity2;
import app.ui.MultiWebChromeClient;
import app.util2.CommonUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.MoreGroup;

public class TDStockProIntroductionActivity extends BaseStockActivity2 implements View.OnClickListener {
    public FrameLayout webContainer;
    /**
     * Created with the parent activity as its context rather than this one.
     */
    public WebView webView;
    public final String url = "http://www.stockpro.example/whatsnew/whatsnew_margin.htm";
    public ProgressView progressView = null;
    public ProgressDialogHolder progressDialogHolder = null;

    public TDStockProIntroductionActivity() {
    }

    @Override
    public final Activity getActiveActivity() {
        return getParent();
    }

    @Override
    public final void showMessage(String msg) {
        // The dialog is attached to the parent activity, and DismissOnCancelListener 14 handles
        // its cancel.
        CommonUtils.showMessageDialog(getParent(), msg, null, true, new DismissOnCancelListener(14));
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492935);
        // Built with the parent activity; onPause pauses it and onDestroy releases it.
        this.progressView = new ProgressView(getParent());
        findViewById(2131296568).setOnClickListener(this);
        findViewById(2131296569).setOnClickListener(this);
        ((TextView) findViewById(2131296571)).setText(getIntent().getStringExtra("title"));
        this.webView = new WebView(getParent());
        // Style 0 is View.SCROLLBARS_INSIDE_OVERLAY, so the scrollbars draw over the content
        // instead of taking space.
        this.webView.setScrollBarStyle(0);
        WebSettings webSettings = this.webView.getSettings();
        // Text zoom is fixed at 100 percent, so the system font size setting does not rescale the
        // page.
        webSettings.setTextZoom(100);
        CommonUtils.enablePluginState(webSettings);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        // The page cannot open new windows, whether by itself or from script.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setAllowFileAccess(false);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so every load goes to the network. Together with
        // clearCache(true) below, no stored copy is shown.
        webSettings.setCacheMode(2);
        this.webView.setWebChromeClient(new MultiWebChromeClient(this, 3));
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 9));
        this.webView.clearCache(true);
        this.webView.requestFocus();
        this.webContainer = (FrameLayout) findViewById(2131296570);
        // The WebView only becomes visible once it is added to this container.
        this.webContainer.addView(this.webView);
    }

    public final void reloadLink() {
        boolean isOfflineApp = AppConfig.offlineMode;
        String urlToLoad = this.url;
        ErrorLogger.logWithTag("RestartLinkWeb: Url=> ", urlToLoad, "TAG");
        if (urlToLoad != null) {
            // Stored SSL decisions and back history are cleared before each load, so every reload
            // starts from an empty back stack.
            this.webView.clearSslPreferences();
            this.webView.clearHistory();
            this.webView.loadUrl(urlToLoad);
        }
    }

    @Override
    public void onClick(View v) {
        // The two IDs match the views registered in onCreate; any other view is ignored.
        switch (v.getId()) {
            case 2131296568:
                goBack();
                return;
            case 2131296569:
                reloadLink();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads on every resume, not only the first, so returning to the screen always fetches the
        // page again.
        reloadLink();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.progressView != null) {
            this.progressView.pauseProgress();
        }
        if (this.progressDialogHolder != null) {
            this.progressDialogHolder.hideWaitingDialog();
        }
        // The WebView is only stopped here, not destroyed, because onResume reloads into the same
        // instance.
        if (this.webView != null) {
            this.webView.stopLoading();
            this.webView.clearHistory();
            this.webView.clearSslPreferences();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.progressView != null) {
            this.progressView.releaseProgress();
        }
        if (this.progressDialogHolder != null) {
            this.progressDialogHolder.hideWaitingDialog();
        }
        this.progressDialogHolder = null;
        if (this.webView != null) {
            this.webView.stopLoading();
            this.webView.clearHistory();
            // Removed from its container before destroy, so the destroyed view is not left
            // attached to the layout.
            ViewGroup group = this.webContainer;
            if (group != null) {
                group.removeAllViews();
            }
            this.webView.destroy();
        }
    }

    /** Cancelling the waiting dialog leaves the screen, as back does. */
    public final void onDialogCancel() {
        goBack();
    }

    @Override
    public final void onBackPressed() {
        // Back leaves the screen at once; the WebView's history is not walked.
        goBack();
    }
}
