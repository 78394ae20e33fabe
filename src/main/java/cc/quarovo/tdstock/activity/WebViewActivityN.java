/*
 * Hosts a ProgressWebView that loads a URL delivered through onStatus, either standalone or inside
 * a tab group of RealtimeStockActivity. onCreate builds the web view in code and adds it to the
 * container. onStatus either stores a successful URL in the url field and loads it, or shows a
 * dialog for a non-zero code. The right-hand button reloads that stored url. onPause and onDestroy
 * stop loading and clear history. onBackPressed goes back through a tab group's helper when the
 * activity has a parent.
 */
package cc.quarovo.tdstock.activity;

import cc.quarovo.tdstock.ITDLApplication;

import app.base.BaseActivity2;

import app.http.StatusData;
import app.http.StatusCallback;

import app.ui.ActivityWebViewClient;
import app.ui.BaseStockActivity2;

import app.async.ResultCode;
import app.async.DismissOnCancelListener;

import app.device.NetworkStateListener;
import app.device.OrientationListener;

import app.util2.CommonUtils;

import logging.Logger2;
import logging.ErrorLogger;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;
import cc.quarovo.tdstock.activity.groups.StockGroup;
import cc.quarovo.tdstock.view.ProgressWebView;

public class WebViewActivityN extends BaseActivity2 implements View.OnClickListener, OrientationListener, StatusCallback, NetworkStateListener {
    public TextView titleView;
    public Button backButton;
    public FrameLayout webViewContainer;
    /**
     * Last URL taken from a successful status. It is null until then, and while it is null the
     * reload button loads nothing.
     */
    public String url;
    public ProgressWebView webView;
    public static final int STATE_DEFAULT = 0;

    /**
     * Starts false. While it is true, reload clicks only copy ITDLApplication.instance.restartBusy
     * into it.
     */
    public boolean isRestartOngoing = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_n);
        titleView = findViewById(R.id.tv_home_title);
        backButton = findViewById(R.id.button_leftmost);
        backButton.setOnClickListener(this);
        findViewById(R.id.button_rightright).setOnClickListener(this);
        webView = new ProgressWebView(this);
        webView.setWebViewClient(new ActivityWebViewClient(this, 3));
        // Clearing the cache, disk files included, makes this instance fetch pages afresh rather
        // than from the web view's cache.
        webView.clearCache(true);
        webView.requestFocus();
        webViewContainer = findViewById(R.id.rl_webview_container_n);
        webViewContainer.addView(webView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView == null) return;
        webView.stopLoading();
        webView.clearHistory();
        // The web view is detached from its container before destroy is called on it.
        if (webViewContainer != null) webViewContainer.removeAllViews();
        webView.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView == null) return;
        webView.stopLoading();
        webView.clearHistory();
        // Besides stopping the load, pausing drops history and stored SSL decisions, so after a
        // resume the page's back history is gone.
        webView.clearSslPreferences();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Only when embedded under a parent activity does this record the class in
        // BaseStockActivity2.lastParentClass.
        if (getParent() != null) BaseStockActivity2.lastParentClass = this.getClass();
        // Title and back-button texts are cleared on every resume.
        titleView.setText(null);
        backButton.setText(null);
    }


    @Override
    public final void onNetworkChanged(int networkType, NetworkInfo networkInfo) {

    }

    @Override
    public final void onOrientationChanged(int orientation) {
        throw null;
    }


    @Override
    public final void onStatus(StatusData status) {
        // Statuses are ignored unless isUIActive. A non-zero code shows its description in a
        // dialog unless the status was cancelled. Code "0" with status OK loads message as the
        // URL. Code "0" with any other status does nothing.
        if (isUIActive) {

            if (!"0".equals(status.code)) {
                if (!status.cancelled) {
                    // description is cast to String, so a description of any other type throws
                    // ClassCastException here.
                    String message = (String) status.description;

                    DismissOnCancelListener onCancelListener = new DismissOnCancelListener(10);
                    CommonUtils.showSimpleDialog(this, message, getString(R.string.title_confirm), null, true, onCancelListener);
                }
            } else {

                if (status.code.equals("0")) {
                    if (status.status == ResultCode.OK) {

                        url = status.message;
                        ErrorLogger.logBuilder(new StringBuilder("Callback Response URL Result: "), url, "WebViewActivityN");

                        final String urlResult = url;
                        ErrorLogger.logConcat("SetWebViewContent: ", urlResult, "WebViewActivityN");

                        if (webView != null)
                            webView.loadUrl(urlResult);
                    }
                }


            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button_leftmost) {
            onBackPressed();

        } else if (id == R.id.button_rightright) {
            Logger2.debug("WebViewActivityN", "RestartLinkWeb:");
            // While a restart is flagged, a click only refreshes the flag from
            // the session's restartBusy and never reloads.
            if (isRestartOngoing) {
                if (ITDLApplication.instance.restartBusy) {
                    isRestartOngoing = true;
                } else {
                    isRestartOngoing = false;
                }
                return;
            }

            // url is logged even when null, but only a non-null url is reloaded.
            ErrorLogger.logBuilder(new StringBuilder("RestartLinkWeb: Url=> "), url, "WebViewActivityN");
            if (url != null) {
                // Stored SSL decisions are dropped, the page is blanked and history is cleared
                // before url is loaded again.
                webView.clearSslPreferences();
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With no parent, the normal back handling runs. Inside the tab host, tab 4 goes back
        // through MoreGroup's helper and tab 0 through StockGroup's. On any other tab, back does
        // nothing.
        if (getParent() == null) {
            super.onBackPressed();

        } else {
            if (RealtimeStockActivity.tabHost.getCurrentTab() == 4) {
                Activity activity = MoreGroup.groupHelper.host.getLocalActivityManager().getCurrentActivity();
                MoreGroup.groupHelper.goBack((app.base.BaseActivity) activity, new android.content.Intent());
                return;

            } else if (RealtimeStockActivity.tabHost.getCurrentTab() == 0) {
                Activity activity = StockGroup.groupHelper.host.getLocalActivityManager().getCurrentActivity();
                StockGroup.groupHelper.goBack((app.base.BaseActivity) activity, new android.content.Intent());
            }
        }
    }
}
