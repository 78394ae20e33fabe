/*
 * Base for web screens hosted inside a parent activity. The subclass decides through getLoadState
 * whether loading may start, and it renders the final URL through showUrl. Resume and network
 * recovery both go through reloadLink, which blanks the page and clears history before checking
 * again, unless a check is already pending from a paused application. Errors are reported through
 * showMessage rather than dialogs, and JavaScript alerts reach showMessage through
 * AlertChromeClient. The progress view and getActiveActivity both use getParent(), so the progress
 * UI belongs to the hosting activity.
 */
package app.ui;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.async.ProgressView;
import app.async.ResultCode;
import app.device.NetworkStateListener;
import app.http.StatusCallback;
import app.http.StatusData;
import logging.Logger2;
import logging.ErrorLogger;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.view.ProgressWebView;

public abstract class BaseWebContentActivity extends BaseStockActivity2 implements
        View.OnClickListener,
        NetworkStateListener,
        StatusCallback
{
    public static final int DEFAULT_CODE = 0;

    public TextView titleView;
    public ProgressWebView webView;

    public ProgressView webHelper = null;
    public String url;
    public FrameLayout webContainer;

    public boolean restartPending = false;
    public boolean destroyed = false;

    public final void reloadLink() {
        Logger2.debug("TAG", "RestartLinkWeb:");
        // A pending check only needs re-running; otherwise the current page is stopped and
        // replaced by about:blank with history cleared, so a later showUrl starts with empty back
        // history.
        if(this.restartPending) {
            this.checkNetworkAndLoad();
        } else {
            Logger2.debug("TAG", "RestartLinkWeb: stopLoading and clearHistory.");
            this.webView.stopLoading();
            this.webView.clearSslPreferences();
            this.webView.loadUrl("about:blank");
            this.webView.clearHistory();
            this.checkNetworkAndLoad();
        }
    }

    public final void checkNetworkAndLoad(){
        if(ITDLApplication.instance.paused){
            this.restartPending = true;
            return;
        }
        this.restartPending = false;
        ResultCode loadState = this.getLoadState();
        if(loadState == ResultCode.NONE){
            return;
        }
        // States other than OK and SYSTEM_BUSY go to showMessage; those two show progress until
        // onStatus arrives.
        if(loadState != ResultCode.OK && loadState != ResultCode.SYSTEM_BUSY){
            this.showMessage(loadState.getMessage());
        }else {
            this.webHelper.showProgress();
        }
    }

    public final void loadTextContent() {
        // Wraps a string resource in a minimal HTML page and loads it with null base and history
        // URLs.
        StringBuffer buffer = new StringBuffer("<html><head></head><body>");
        buffer.append(this.getString(2131887034));
        buffer.append("</body></html>");
        this.webView.loadDataWithBaseURL((String)null, buffer.toString(), "text/html", "utf-8", (String)null);
        Logger2.debug("TAG", "SetWebTextContent: " + buffer);
    }

    @Override
    public final void onNetworkChanged(int i, NetworkInfo networkInfo) {
        // Unlike BaseWebActivity, a restored network blanks and reloads the page rather than only
        // re-checking.
        if(networkInfo.isAvailable() || networkInfo.isConnected()){
            this.reloadLink();
        }
    }

    @Override
    public final void onStatus(StatusData data) {
        // Hidden before the destroyed check, so the indicator never stays up after a late result.
        this.webHelper.hideProgress();
        if(destroyed){
            return;
        }

        String resultCode = (String) data.code;
        // A failed request that was not cancelled shows its description; code "0" with a status
        // other than OK is ignored.
        if(!"0".equals(resultCode)){
            if(!data.cancelled){
               this.showMessage((String)data.description);
            }
        }else if(((String) data.code).equals("0") && data.status == app.async.ResultCode.OK){
            this.url = data.message;
            ErrorLogger.appendAndLog(new StringBuilder("Callback Response URL Result: "), this.url, "TAG");
            // How the URL is rendered is left to the subclass.
            this.showUrl(this.url);
        }
    }

    @Override public final void onPause() {
        super.onPause();
        // The flag also means not in the foreground: pause sets it and resume clears it.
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
        reloadLink();
    }

    @Override public void onBackPressed() {
        // Back always delegates to goBack and skips the default behaviour.
        this.goBack();
    }

    @Override public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnReload:
                reloadLink();
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.web);
        // The progress UI attaches to the parent activity, the same one getActiveActivity returns.
        webHelper = new ProgressView(getParent());
        View btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        View btnRestart = findViewById(R.id.btnReload);
        btnRestart.setOnClickListener(this);

        ((Button)findViewById(R.id.btnBack)).setText(2131887145);
        this.titleView = (TextView)this.findViewById(R.id.webTitle);
        this.titleView.setText(this.getString(2131886337));
        this.webView = new ProgressWebView(this);
        this.webView.setWebChromeClient(new AlertChromeClient(this, this.webView.getProgressBar()));
        // JavaScript alerts from the page reach showMessage through AlertChromeClient; the view
        // client is constructed with code 4.
        this.webView.setWebViewClient(new ActivityWebViewClient(this,4));
        this.webView.clearCache(true);
        this.webView.requestFocus();

        this.webContainer = (FrameLayout)findViewById(R.id.webFrame);
        this.webContainer.addView(this.webView);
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
        // The web view is detached from its container before destroy() is called.
        if(this.webContainer != null){
            this.webContainer.removeAllViews();
        }
        this.webView.destroy();
    }

    @Override public final Activity getActiveActivity() {
        return getParent();
    }

    public abstract ResultCode getLoadState();

    public abstract void showUrl(String url);
}
