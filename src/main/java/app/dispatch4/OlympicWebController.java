/*
 * Abstract base for web screens: for logged-in users onCreate builds a WebView with JavaScript on,
 * caching off and a SettingsPresenter bridge, while guests get a plain layout instead. Subclasses
 * supply buildRequest; checkConnectionAndLoad calls it on resume, on network change and on
 * refresh, then shows progress or a message according to the returned ResultCode. The result comes
 * back through onStatus, which hands the returned URL to setWebViewContent. The flags backPressed,
 * destroyed, networkLost, reloadPending and lastOnlineState carry state between lifecycle
 * callbacks and decide what pause or destroy tears down and when resume reloads.
 */
package app.dispatch4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.ui.BaseStockActivity2;
import app.ui.MultiWebChromeClient;
import app.ui.ActivityWebViewClient;
import app.device.NetworkStateListener;
import app.http.StatusCallback;
import app.http.StatusData;
import app.async.ProgressView;
import app.async.ResultCode;
import app.async.DismissOnCancelListener;
import app.util2.CommonUtils;
import app.error.AppConfig;
import app.task.TaskRunnable;
import logging.Logger2;
import logging.ErrorLogger;
import push.PushMessageState;
import network.NetworkChecker;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.more.C2DMPriceAlertActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreActivity;
import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;

import trading.ui.ProgressDialogHolder;

/**
 * Base activity that shows web content in a WebView and checks the
 * status again when the network state changes.
 */
public abstract class OlympicWebController extends BaseStockActivity2 implements View.OnClickListener, NetworkStateListener, StatusCallback {
	
    /**
     * Last URL from a successful onStatus; the refresh button loads it again and does nothing
     * while it is null.
     */
    public String url;
    public WebView webView;

    public ImageButton backButton;
    /**
     * Created only on the logged-in layout in onCreate, so it stays null for guests.
     */
    public ProgressView connectivityHelper = null;

    public TextView titleView;
    /**
     * Assigned 0 in the static initializer at the end of the class and read by SettingsPresenter.
     */
    public static final int defaultId;

    //Last known network state, compared on resume
    public boolean lastOnlineState = true;
    //Set before leaving for the settings screen; forces a state check on resume
    public boolean reloadPending = false;
    //Initial network state
    public boolean initialOnlineState = false;

    //The Container holds the webView. Dynamically add and remove webView
    public FrameLayout contentContainer;

    //Set when loading was deferred; refresh retries the check
    public boolean networkLost = false;
    /**
     * Set on pause and destroy for logged-in users and cleared in onResume; while it is set,
     * onStatus ignores results.
     */
    public boolean destroyed = false;

    /**
     * Set by onBackPressed and cleared in onResume. Only when it is set does onPause tear down
     * loading and the WebView. onDestroy always tears them down.
     */
    public boolean backPressed = false;

    /** What the page's getUserInfo last reported (TaskRunnable 5): whether its setting is on, and whether it was applied. */
    public boolean settingEnabled = false;
    public boolean settingApplied = false;
    public ProgressDialogHolder progressHelper = null;

    /**
     * Check status and load content
     */
    public void checkConnectionAndLoad(){
    	
    	//Defer loading while busy
        if (session.paused) {
        	//Remember that the check has to be retried
        	networkLost = true;
            return;
        }
        
        // Cleared before the query, so refresh goes back to reloading url unless the check is
        // deferred again.
        networkLost = false;

        //Query the current status
        ResultCode status = buildRequest();
        
        // A null status ends here with neither progress nor a message.
        if (status == null) {
            return;
        }
        
        // NONE is silent as well; OK and SYSTEM_BUSY show the inline progress, and every other
        // code shows its message in a dialog.
        if (status != ResultCode.NONE) {
            //Status is usable, show progress
            if (status == ResultCode.OK || status == ResultCode.SYSTEM_BUSY) {
                if (connectivityHelper != null) {
                    connectivityHelper.showProgress();
                }
            } else {
                //Otherwise, show a message indicating failure
                showMessage(status.getMessage());
            }
        }
    }

    /**
     * Show progress dialog
     */
    public final void showProgress() {
        if (progressHelper == null) {
        	// The dialog is built once on the parent activity with the progress_message text;
        	// cancelling it calls onBackPressed through CancelListener type 0.
        	progressHelper = new ProgressDialogHolder(getParent(), getString(R.string.progress_message), true);
			((ProgressDialog) progressHelper.owner).setOnCancelListener(new CancelListener(this, 0));
        }
        progressHelper.showWaitingDialog();
    }

    /**
     * Hide progress dialog
     */
    public final void dismissProgress() {
    	// Nothing to hide if showProgress never ran.
    	if (progressHelper==null) {
    		return;
    	}    	
    	progressHelper.hideWaitingDialog();
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        ITDLApplication application = (ITDLApplication) getApplicationContext();
        // Guests have no WebView or helpers, so the teardown is skipped for them.
        if (!application.isLoggedIn()) {
            return;
        }
        // Marking destroyed makes onStatus ignore results that arrive while paused; onResume
        // clears it.
        destroyed = true;
		Logger2.log("d", "onPause Back: " + backPressed);
        //Stop any further loading sequences
        if (backPressed) {
        	
            // Only a pause that follows a back press pauses the helper, hides the dialog and stops
            // the WebView; other pauses leave the page as it is.
            if (connectivityHelper != null) {
                connectivityHelper.pauseProgress();
            }
            dismissProgress();
            
            //Stop the WebView
            if (webView != null) {
                // Loading stops and history and SSL choices are cleared, but the WebView is not
                // destroyed here, unlike in onDestroy.
                webView.stopLoading();
                webView.clearHistory();
                webView.clearSslPreferences();
            }
        } 
    }


    /**
     * Setup WebView
     * @param savedInstanceState Bundle of any previous information
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity parent = getParent();
        // The last and the initial network state both start at the current state; onResume
        // compares against them to choose between reloading the page and running a new check.
        boolean online = new NetworkChecker(parent).isOnline();
        lastOnlineState = online;
        initialOnlineState = online;
        ITDLApplication application = (ITDLApplication) getApplicationContext();
        if (application.isLoggedIn()) {
            setContentView(R.layout.activity_webview);
            // The progress view and the WebView are built on the parent activity, not on this one.
            connectivityHelper = new ProgressView(getParent());
            findViewById(R.id.back).setOnClickListener(this);
            findViewById(R.id.refresh).setOnClickListener(this);
            titleView = findViewById(R.id.web_title);
            titleView.setText("");
            webView = new WebView(getParent());
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            final WebSettings webSettings = webView.getSettings();
            // Text zoom fixed at 100 percent, so the system font size does not scale the page.
            webSettings.setTextZoom(100);
            CommonUtils.enablePluginState(webSettings);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
            webSettings.setAllowFileAccess(false);
            // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so each load goes to the network;
            // clearCache below also drops data stored earlier.
            webSettings.setCacheMode(2);
            // Page scripts reach SettingsPresenter.getUserInfo through the JavaScript object
            // TradeAndroidJS.
            webView.addJavascriptInterface(new SettingsPresenter(this), "TradeAndroidJS");
            // On displays wider than 480 pixels the page starts at a 235 percent scale.
            if (getWindowManager().getDefaultDisplay().getWidth() > 480) {
                webView.setInitialScale(235);
            }

            webView.setWebChromeClient(new MultiWebChromeClient(this, 2));
            webView.setWebViewClient(new ActivityWebViewClient(this, 6));
            webView.clearCache(true);
            webView.requestFocus();
            contentContainer = findViewById(R.id.web_contentFrame);
            // The WebView is added to the container in code, so onDestroy can remove it before
            // destroying it.
            contentContainer.addView(webView);
            
            // Only the price-alert subclass shows the settings back button, which onClick routes
            // to MoreSettingActivity.
            if (this instanceof C2DMPriceAlertActivity) {
            	
            	backButton = findViewById(R.id.back_settings_button);
    			backButton.setVisibility(View.VISIBLE);
    			backButton.setOnClickListener(this);
            }
        } else {
            setContentView(R.layout.activity_webview_guest);
            findViewById(R.id.back_label).setOnClickListener(this);
            titleView = findViewById(R.id.title);
            titleView.setText("");
            // The user is never logged in within this branch, so AppConfig.showContentLayout alone
            // chooses between inner_return and linear1.
            if (!application.isLoggedIn() && !AppConfig.showContentLayout) {
                findViewById(R.id.inner_return).setVisibility(View.VISIBLE);
                findViewById(R.id.linear1).setVisibility(View.GONE);
            } else {
                findViewById(R.id.inner_return).setVisibility(View.GONE);
                findViewById(R.id.linear1).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
		Logger2.log("d", this.getClass().getSimpleName() + " onDestroy");
        ITDLApplication application = (ITDLApplication) getApplicationContext();
        // Guests return here, because none of the helpers or the WebView were created for them.
        if (!application.isLoggedIn()) {
            return;
        }
        destroyed = true;
		Logger2.log("d", "onDestroy Back: " + backPressed);
        //Stop any further loading sequences
        {
            if (connectivityHelper != null) {
                connectivityHelper.releaseProgress();
            }
            dismissProgress();
            // Dropping the holder after hiding it means any later showProgress builds a new
            // dialog.
            progressHelper = null;
            //Stop the WebView
            if (webView != null) {
                webView.stopLoading();
                webView.clearHistory();
                //Destroy the WebView instance.
                if (contentContainer != null) {
                    // The WebView is taken out of the view tree before destroy() is called on it.
                    contentContainer.removeAllViews();
                }
                webView.destroy();
            }
        } 
    }
 
    
    @Override
    public final void onNetworkChanged(int type, NetworkInfo networkInfo) {
        // Events where the network is neither available nor connected are ignored; a check runs
        // only when at least one of the two holds and the user is logged in.
        if (!networkInfo.isAvailable() && !networkInfo.isConnected()) {
            return;
        }
        ITDLApplication application = (ITDLApplication) getApplicationContext();
        if (!application.isLoggedIn()) {
            return;
        }
        checkConnectionAndLoad();
    }

    /**
     * @return status that decides whether the content is loaded
     */
    public abstract ResultCode buildRequest();

    /**
     * Dismiss dialog and proceed with loading
     * @param data Container for return result and message of the connection
     */
    @Override
    public final void onStatus(StatusData data) {
        // The inline progress is hidden before any result handling, even when the screen is marked
        // destroyed.
        connectivityHelper.hideProgress();
        if (!destroyed) {
            // Any code other than "0" counts as a failure, and its message is shown unless the
            // request was cancelled.
            if (!"0".equals(data.code)) {
                if (!data.cancelled) {
                    showMessage((String) data.message);
                }
            } else if (data.code.equals("0") && data.status == ResultCode.OK) {
                // With code "0" and an OK status the message field carries the URL, which is kept
                // for refresh and then loaded; code "0" with any other status does nothing.
                url = data.message;
				ErrorLogger.logBuilder(new StringBuilder("Callback Response URL Result: "), url, "d");
                setWebViewContent(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Setting the flag before leaving makes the next onPause tear down loading and the
        // WebView.
        backPressed = true;
		Logger2.log("d", "Back: " + backPressed);
        openMoreScreen();
    }

    public void openMoreScreen() {
        Intent intent = new Intent(getApplicationContext(), MoreActivity.class);
        //清空栈
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        SwitchForwardActivity(MoreActivity.class, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean reloadFlag = false;
        // Both flags are reset, so a later ordinary pause keeps the page and onStatus accepts
        // results again.
        backPressed = false;
		Logger2.log("d", "onResume Back: " + backPressed);
        destroyed = false;
        Logger2.log("d", "ResetNotificationForward.");
        // Resuming clears the pending push message, its id and its type id.
        PushMessageState.pushMessage = false;
        PushMessageState.goPush = false;
        PushMessageState.messageId = null;
        PushMessageState.messageTypeId = null;
        Logger2.log("TAG", "WV Base> reset=> Is Go More:" + PushMessageState.pushMessage + ",Is Go Push:" + PushMessageState.goPush);
        Activity parent = getParent();
        boolean online = new NetworkChecker(parent).isOnline();
        // A reload is considered when the settings screen set reloadPending or the network state
        // differs from the last one seen.
        if (reloadPending || lastOnlineState != online) {
            lastOnlineState = online;
            reloadPending = false;
            // If the state now differs from the state at creation, the existing page is reloaded;
            // otherwise reloadFlag forces a new check. Created offline and now online gives a
            // reload; created online, offline at one resume and online again at the next gives a
            // check.
            if (online != initialOnlineState) {
                //Reload after the network state changed
                if (webView != null) {
                    webView.reload();
                }
            } else {
                reloadFlag = true;
            }
        }
        ITDLApplication application = (ITDLApplication) this.getApplicationContext();
        // Logged-in users always get a check here; for guests it runs only when reloadFlag was
        // set.
        if (reloadFlag || application.isLoggedIn()) {
            checkConnectionAndLoad();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh:
				Logger2.log("d", "RestartLinkWeb:");
                // If an earlier check was deferred, refresh retries it instead of reloading the
                // page.
                if (networkLost) {
                    checkConnectionAndLoad();
                    return;
                }
				ErrorLogger.logBuilder(new StringBuilder("RestartLinkWeb: Url=> "), url, "d");
                // Before any URL has arrived, refresh does nothing.
                if (url == null) {
                    break;
                }
                // Refresh loads url again from scratch instead of calling reload(), after clearing
                // SSL choices, showing a blank page and clearing history.
                webView.clearSslPreferences();
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webView.loadUrl(url);
                break;
            case R.id.back:
            case R.id.back_label:
                onBackPressed();
                break;
            case R.id.back_settings_button:
				Logger2.log("p", "forwardSettingActivity");
                Intent myIntent = new Intent(getApplicationContext(),
                        MoreSettingActivity.class);
                // The extra names C2DMPriceAlertActivity, the only subclass that shows this
                // button.
                myIntent.putExtra("Come.From","C2DMPriceAlertActivity");
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				SwitchForwardActivity(MoreSettingActivity.class, myIntent);
                break;
            default:
                break;
        }
    }
    /**
     * Refresh the WebView and load a new URL
     */
    public void setWebViewContent(String str) {
		ErrorLogger.logWithPrefix("SetWebViewContent: ", str, "d");

        if (webView != null) {
            try{
                // Loading is posted to the WebView as TaskRunnable type 20, so it runs on the UI
                // thread after pending view work; any exception from post is ignored.
                webView.post(new TaskRunnable(this, str, 20, false));
            } catch (Exception e){
            }
        }
    }
    /**
     * Set Login Page WebView Content
     */
    public final void setWebTextContent(){
        String strMsg = getString(R.string.login_page_busy);
        // Zoom is turned off for the message page, and the CSS centers the login_page_busy text
        // with fixed positioning.
        webView.getSettings().setSupportZoom(false);
        StringBuffer message = new StringBuffer();
        message.append("<html><head></head>")
                .append("<style>.child{ position: fixed; font-size: 150%; width: 100%; height: auto; top:50%; left: 50%; margin-top: -75px; margin-left:-100px;}</style>")
                .append("<body><div class=\"child\"><head>" + strMsg + "</head></div></body></html>");
        // A null base URL means the HTML is shown as given, with no page fetched.
        webView.loadDataWithBaseURL(null, message.toString(), "text/html", "utf-8", null);
		Logger2.log("d", "SetWebTextContent: " + message);
    }

	/** With no URL to load, the WebView shows the busy message (setWebTextContent). */
	public final void loadDefault() { setWebTextContent(); }

	// The names the web clients call (MultiWebChromeClient, ActivityWebViewClient).
	public final void showLoading() { showProgress(); }

	public final void hideLoading() { dismissProgress(); }

	public final void showJsAlert(String message) { showMessage(message); }

	public final void showErrorMessage(String message) { showMessage(message); }

	@Override
	public final void showMessage(String message) {
        // Every message path ends here: a dialog on the parent activity with a
        // DismissOnCancelListener of type 12.
        CommonUtils.showMessageDialog(getParent(), message, null, true, new DismissOnCancelListener(12));
	}
    static{
        defaultId = 0;
    }
}
