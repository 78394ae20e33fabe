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

import component.ActivityCallback;
import app.ui.ActivityWebViewClient;
import app.ui.MultiWebChromeClient;
import app.ui.WebJsInterface;

import factory.PresenterFactory;

import navigation.GroupHelper;

import presenter.Presenter;

import app.task.TaskRunnable;

import util.LogUtils;

import web.BaseWebViewActivity;

public class OlympicWebViewActivity extends BaseWebViewActivity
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
    public final GroupHelper getGroup() {
        return MoreGroup.groupHelper;
    }

    @Override
    public final Presenter createPresenter() {
        // The page URL is read from the app controller's config when the presenter is created.
        return PresenterFactory.createWebPresenter(this, ITDLApplication.instance.controller.config.pageUrl, new ActivityCallback(this, 3));
    }

    @Override
    public final void loadContent(String paramString) {
        if (AppConfig.debugMode) {
            LogUtils.debug("SetWebViewContent : ", paramString, tag);
        }

        // Content that arrives before the WebView exists is dropped. Posting makes the load run on
        // the view's thread.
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
            case  R.id.responseBack:
                onBackPressed();
                return;
            case R.id.responseReload:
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

        ((TextView)findViewById(R.id.ct_head_title)).setText(session.controller.config.pageTitle);

        this.webView = new WebView(this);
        this.webView.setScrollBarStyle(0);
        // Page scripts reach WebJsInterface through the global name HTMLOUT.
        this.webView.addJavascriptInterface(new WebJsInterface(this), "HTMLOUT");

        WebSettings localWebSettings = this.webView.getSettings();
        // A text zoom of 100 keeps page text at its own size whatever the system font scale is.
        localWebSettings.setTextZoom(100);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setLoadsImagesAutomatically(true);
        // With multiple windows off and script-opened windows blocked, pages cannot spawn new
        // windows.
        localWebSettings.setSupportMultipleWindows(false);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setUseWideViewPort(true);
        // Cache mode 2 is LOAD_NO_CACHE. Together with clearCache below, this means every load
        // fetches fresh content.
        localWebSettings.setCacheMode(2);

        this.webView.setWebChromeClient(new MultiWebChromeClient(this,1));
        this.webView.setWebViewClient(new ActivityWebViewClient(this,1));
        this.webView.clearCache(true);
        this.webView.requestFocus();
        ((FrameLayout)findViewById(R.id.page_content)).addView(this.webView);
    }

}
