/*
 * Web page screen in the More tab group. buildRequest sends a web-view token request for the
 * address in the intent, with this activity as callback, and loadContent queues a TaskRunnable
 * carrying a string onto the WebView. onCreate builds the WebView in code, sets JavaScript, zoom
 * and caching, attaches a JavaScript interface named HTMLOUT plus chrome and page clients, and
 * adds it to page_content. The header's back and reload buttons are handled in onClick.
 */
package cc.quarovo.tdstock.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.error.AppConfig;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.groups.MoreGroup;

import app.analytics.ActivityGroupController;
import app.async.ResultCode;
import app.dispatch4.OlympicWebController;
import app.http.HttpRequestHelper;
import app.ui.ActivityWebViewClient;
import app.ui.MultiWebChromeClient;
import app.ui.WebJsInterface;

import app.task.TaskRunnable;

import logging.Logger2;

/** Opened with the page address in the "INTENT_PARAM_DATA" extra; the page is fetched behind a web-view token. */
public class OlympicWebViewActivity extends OlympicWebController
{
    public static final int DEFAULT_MODE;
    public final String tag;

    static
    {
        DEFAULT_MODE = 0;
    }

    public OlympicWebViewActivity()
    {
        tag = "OlympicWebViewActivity";
    }

    @Override
    public final ActivityGroupController createTabNavigator() {
        // Navigation uses MoreGroup's shared helper.
        return MoreGroup.groupHelper;
    }

    @Override
    public final ResultCode buildRequest() {
        // The page URL is read from the intent each time the request is built.
        return HttpRequestHelper.sendWebViewTokenRequest(this, getIntent().getStringExtra("INTENT_PARAM_DATA"), this);
    }

    public final void loadContent(String paramString) {
        // The content string is logged only in debug mode.
        if (AppConfig.debugMode) {
            Logger2.debug(tag, "SetWebViewContent : " + paramString);
        }

        // webView is null until onCreate creates it; View.post queues the runnable to run on the
        // UI thread.
        if (webView != null)
        {
            try
            {
                webView.post(new TaskRunnable(this, paramString,4,false));
            }
            catch (Exception localException)
            {
                // failures while posting are ignored
            }
        }
    }

    @Override
    public void onClick(View paramView)
    {

        int id = paramView.getId();
        switch(id){
            // Returns at once after back, skipping the rest of onClick.
            case  R.id.responseBack:
                onBackPressed();
                return;
            case R.id.responseReload:
                // Reload only when the WebView exists.
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.olympic_webview_activity);

        findViewById(R.id.responseReload).setOnClickListener(this);
        findViewById(R.id.responseBack).setOnClickListener(this);

        ((TextView)findViewById(R.id.ct_head_title)).setText(getTitle());

        // Created in code, not from the layout, and added to page_content as the last step of
        // onCreate.
        this.webView = new WebView(this);
        this.webView.setScrollBarStyle(0);
        // Page scripts can call WebJsInterface methods through window.HTMLOUT.
        this.webView.addJavascriptInterface(new WebJsInterface(this), "HTMLOUT");

        WebSettings localWebSettings = this.webView.getSettings();
        // 100% text zoom keeps page text from following the system font scale.
        localWebSettings.setTextZoom(100);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setLoadsImagesAutomatically(true);
        localWebSettings.setSupportMultipleWindows(false);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setCacheMode(2);

        this.webView.setWebChromeClient(new MultiWebChromeClient(this,1));
        this.webView.setWebViewClient(new ActivityWebViewClient(this,1));
        // clearCache(true) also removes cached disk files, so each opening starts with an empty
        // cache.
        this.webView.clearCache(true);
        this.webView.requestFocus();
        ((FrameLayout)findViewById(R.id.page_content)).addView(this.webView);
    }

}
