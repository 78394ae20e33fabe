/*
 * Shows a web page in a WebView that is built in code and placed in the layout's container; the
 * address arrives as the INTENT_PARAM_DATA string extra. onCreate configures the WebView, checks
 * the network and posts the load. The hardware back key is ignored, so leaving goes through the
 * back button's listener. onDestroy tears the WebView down.
 */
package cc.quarovo.tdstock.activity;

import app.async.DismissOnCancelListener;
import app.async.ProgressView;
import app.base.BaseActivity2;
import app.task.TaskRunnable;
import app.ui.ActivityWebViewClient;
import app.ui.BackClickListener;
import app.ui.MultiWebChromeClient;
import app.util2.CommonUtils;

import logging.Logger2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.gms.internal.measurement.g1_2;

import cc.quarovo.tdstock.R;

public class AdvertisementActivity extends BaseActivity2 {

        public WebView webView;
        public FrameLayout container;
        public ProgressView webLoader;
        public static boolean firstShow = true;
        @Override
        public final void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_advertisement);

                findViewById(R.id.adBackButton).setOnClickListener(new BackClickListener(this, 1));

                webView = new WebView(AdvertisementActivity.this);
                webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                WebSettings s = webView.getSettings();
                s.setTextZoom(100);
                CommonUtils.enablePluginState(s);
                s.setJavaScriptEnabled(true);
                s.setBuiltInZoomControls(true);
                s.setLoadsImagesAutomatically(true);
                s.setSupportMultipleWindows(false);
                s.setJavaScriptCanOpenWindowsAutomatically(false);
                s.setAllowFileAccess(false);
                // Two cache modes are set; LOAD_DEFAULT, applied last, is the one in effect.
                s.setCacheMode(s.LOAD_NO_CACHE);
                s.setUseWideViewPort(true);
                s.setLoadWithOverviewMode(true);
                s.setCacheMode(s.LOAD_DEFAULT);
                int densityDpi = getResources().getConfiguration().densityDpi;
                Logger2.debug("AdvertisementActivity", "densityDpi = " + densityDpi);
                // Default zoom follows screen density: 240 dpi uses FAR, 160 uses MEDIUM and 120
                // uses CLOSE; any other density, for example 320, falls back to FAR.
                if (densityDpi == 240)
                        s.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                else if (densityDpi == 160)
                        s.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                else if (densityDpi == 120)
                        s.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                else
                        s.setDefaultZoom(WebSettings.ZoomDensity.FAR);

                // Initial scale is a percentage, so 25 starts the page at a quarter of its size.
                webView.setInitialScale(25);

                webView.setWebChromeClient(new MultiWebChromeClient(this, 0));
                webView.setWebViewClient(new ActivityWebViewClient(this, 0));

                container = (FrameLayout) findViewById(R.id.LayoutContainer);
                container.addView(webView);
                // get url

                String url = getIntent().getStringExtra("INTENT_PARAM_DATA");
                Logger2.debug("AdvertisementActivity", "SetWebViewRequest: " + url);

                // check isNetworkConnected
                if (!g1_2.g(this)) {
                        String message = getString(R.string.http_network_not_available);
                        // The dialog is cancelable with DismissOnCancelListener; returning here
                        // leaves the WebView without any page loaded.
                        DialogInterface.OnCancelListener dialogCancelHandler = new DismissOnCancelListener(3);
                        CommonUtils.showSimpleDialog(
                                this, message, getString(R.string.app_button_ok), null, true, dialogCancelHandler);
                        return;
                }

                if (webView != null) {
                        try {
                                // The load is deferred by posting a TaskRunnable (mode 3) carrying
                                // the URL to the WebView's message queue; exceptions from posting
                                // are ignored.
                                webView.post(new TaskRunnable(this, url, 3, false));
                        } catch (Exception ex) {

                        }
                }
        }

        /**
         * Empty, so the back key has no effect on this screen.
         */
        @Override
        public final void onBackPressed() {}

        @Override
        public final void onDestroy() {
                super.onDestroy();
                // The progress view is hidden only when webLoader has been set.
                if (webLoader != null) {
                        webLoader.hideProgress();
                }

                if (webView == null) return;

                // Teardown runs in order: stop loading, clear history, detach from the container,
                // then destroy. A null webView skips all of it.
                webView.stopLoading();

                webView.clearHistory();
                if(container!=null)
                container.removeAllViews();
                webView.destroy();
        }

}
