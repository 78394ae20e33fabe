/*
 * Base for screens that show one web page whose URL arrives asynchronously. onCreate builds a
 * ProgressWebView inside a frame, and onResume asks the subclass's getLoadState whether loading
 * may start. onStatus receives the result, stores the URL and posts it to the web view. The
 * destroyed flag is raised in onPause and onDestroy and cleared in onResume, so results that
 * arrive while the screen is not in front are dropped. While the application is paused, loading is
 * deferred through restartPending, and the restart button later re-runs the check.
 */
package app.ui;

import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.async.DismissOnCancelListener;
import app.async.ProgressView;
import app.base.BaseActivity2;
import app.device.NetworkStateListener;
import app.http.StatusCallback;
import app.http.StatusData;
import logging.Logger2;
import logging.ErrorLogger;
import app.task.TaskRunnable;
import app.util2.CommonUtils;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

public abstract class BaseWebActivity extends BaseActivity2 implements View.OnClickListener, NetworkStateListener, StatusCallback {
    public static final int DEFAULT_CODE = 0;
    public String url;
    public FrameLayout webContainer;
    public TextView titleView;
    public ProgressWebView webView;
    public ProgressView webHelper = null;
    public boolean restartPending = false;
    public boolean destroyed = false;

    public final void checkNetworkAndLoad(){
        // While the application is paused nothing starts; restartPending records that the restart
        // button should re-run this check.
        if(ITDLApplication.instance.paused){
            restartPending = true;
            return;
        }
        restartPending = false;
        app.async.ResultCode loadState = getLoadState();
        // NONE means there is nothing to load, and no feedback is shown.
        if(loadState == app.async.ResultCode.NONE){
            return;
        }
        // Any state other than OK or SYSTEM_BUSY appears as a dismissible dialog; those two show
        // the progress indicator and wait for onStatus.
        if(loadState != app.async.ResultCode.OK && loadState != app.async.ResultCode.SYSTEM_BUSY){
            String message = loadState.getMessage();
            String okText = getString(2131886919);
            DismissOnCancelListener listener = new DismissOnCancelListener(9);
            CommonUtils.showSimpleDialog(this, message, okText, null, true, listener);
        }else {
            webHelper.showProgress();
        }
    }

    public abstract app.async.ResultCode getLoadState();

    @Override
    public final void onNetworkChanged(int i, NetworkInfo networkInfo) {
        // Only a network becoming usable triggers a new check; losing the network is ignored.
        if(networkInfo.isAvailable() || networkInfo.isConnected()){
            checkNetworkAndLoad();
        }
    }

    @Override
    public final void onStatus(StatusData data) {
        // Hidden before the destroyed check, so the indicator stops even when the result is
        // discarded.
        this.webHelper.hideProgress();
        if(this.destroyed){
            return;
        }
        String resultCode = (String) data.code;
        // A code other than "0" shows the description unless the request was cancelled; a "0" code
        // whose status is not OK does nothing.
        if(!"0".equals(resultCode)){
            if(!data.cancelled){
                CommonUtils
                        .showSimpleDialog(this, (String)data.description, this.getString(2131886919), null, true, new DismissOnCancelListener(9));
            }
        }else if(((String) data.code).equals("0") && data.status == app.async.ResultCode.OK){
            this.url = data.message;
            ErrorLogger.appendAndLog(new StringBuilder("Callback Response URL Result: "), this.url, "J");
            String content = this.url;
            ErrorLogger.logConcat("SetWebViewContent: ", content, "J");
            if(this.webView != null){
                try {
                    // Loading is posted to the web view's thread through a TaskRunnable with code
                    // 5; an exception from posting is swallowed, and the page then stays unloaded.
                    this.webView.post(new TaskRunnable(this, content, 5, false));
                }catch(Exception ignored){

                }
            }
        }
    }

    @Override public final void onPause() {
        super.onPause();
        // Set on pause, not only on destroy, so onStatus ignores results while the screen is in
        // the background.
        destroyed = true;
        if (webHelper != null) {
            webHelper.pauseProgress();
        }

        if (webView != null) {
            webView.stopLoading();
            webView.clearHistory();
            webView.clearSslPreferences();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        destroyed = false;
        checkNetworkAndLoad();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_top:
                onBackPressed();
                break;
            case R.id.btnRestart:
                Logger2.debug("J", "RestartLinkWeb:");
                if (restartPending) {
                    checkNetworkAndLoad();
                    break;
                }
                    // Reloading goes through about:blank and clearHistory, so the back history
                    // holds only the fresh load of the stored URL; with no URL yet, nothing is
                    // reloaded.
                    ErrorLogger.appendAndLog(new StringBuilder("RestartLinkWeb: Url=> "), this.url, "J");
                    if (url != null) {
                        this.webView.clearSslPreferences();
                        this.webView.loadUrl("about:blank");
                        this.webView.clearHistory();
                        this.webView.loadUrl(this.url);
                    }

                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131493162);
        webHelper = new ProgressView(this);

        View btnBack = findViewById(R.id.btn_left_top);
        btnBack.setOnClickListener(this);
        View btnRestart = findViewById(R.id.btnRestart);
        btnRestart.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.titleWeb);

        // The web view is created in code and added to the layout's container, which onDestroy
        // empties before destroying the view.
        webView = new ProgressWebView(this);
        this.webView.setWebChromeClient(new AlertWebChromeClient(this, this.webView.getProgressBar()));
        this.webView.setWebViewClient(new ActivityWebViewClient(this, 2));
        this.webView.clearCache(true);
        this.webView.requestFocus();

        webContainer = (FrameLayout)findViewById(R.id.webContainerLayout);
        webContainer.addView(this.webView);
    }

    @Override public final void onDestroy(){
        super.onDestroy();
        destroyed = true;
        if(webHelper != null){
            webHelper.releaseProgress();
        }

        if(this.webView == null){
            return;
        }
        this.webView.stopLoading();
        this.webView.clearHistory();
        if(this.webContainer != null){
            this.webContainer.removeAllViews();
        }
        this.webView.destroy();
    }
}
