/*
 * Logs web view page events and decides, for each link, whether the WebView loads it. Links
 * containing AD_LINK_DOMAIN stay in the view unless a_2.d returns false for the view's context or
 * the banner is not running, in which case they are blocked. Every other link is handed to another
 * app: "tel:" to the dialer, ".pdf" to a viewer, package and URI links to CallApps, and anything
 * else to ACTION_VIEW.
 */
package cc.quarovo.tdstock.view;

import logging.Logger2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import logging.ErrorLogger;

/**
 * Web View client to perform actions for the web view pages.
 */
class AdWebViewClient extends WebViewClient {
    final AdWebView adWebView;
    final Context context;

    /**
     * Default constructor.
     *
     * @param adWebView AdWebView that is using this client.
     */
    public AdWebViewClient(AdWebView adWebView, Context context) {
        this.adWebView = adWebView;
        this.context = context;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        ErrorLogger.info("onLoadResource=>", url, AdWebView.LOG_TAG);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ErrorLogger.info("onPageFinished=>", url, AdWebView.LOG_TAG);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.error(AdWebView.LOG_TAG, "onReceivedError: errorCode: " + errorCode + '\n' + "description: "
                + description + '\n' + "failingUrl: " + failingUrl);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView
     * , java.lang.String)
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the link itself.
        boolean override = false;
        Logger2.debug(AdWebView.LOG_TAG, "shouldOverrideUrlLoading: " + url);
        if (url.contains(AdWebView.AD_LINK_DOMAIN)) {
            if (!android.support.v4.media.session.a_2.d(adWebView.getContext())) {
                Logger2.error(AdWebView.LOG_TAG, "shouldOverrideUrlLoading: " + url + ", IsNetworkAvailable: " + false);
                override = true;

            } else if (!adWebView.running) {
                Logger2.error(AdWebView.LOG_TAG, "shouldOverrideUrlLoading: pause running=" + adWebView.running);
                override = true;
            }
        } else {

            try {
                // The checks run in order, so a "tel:" link ending in ".pdf" still goes to the
                // dialer.
                if (url.startsWith("tel:"))
                    adWebView.ContactUSWithCallPhone(url);
                else if (url.endsWith(".pdf"))
                    adWebView.CallPDF(url);
                else if (url.contains("?package=") && url.contains("&uri=")) {
                    adWebView.CallApps(url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK is set because the stored context is not known to be an Activity.
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                Logger2.error(AdWebView.LOG_TAG, "shouldOverrideUrlLoading: no app for " + url);
            }

            // The link is stopped and claimed even when no app accepted it.
            view.stopLoading();
            override = true;
            // 'override' is true
            // (the outside app handles the link, so the WebView does not
            // load it)
        }

        return override;
    }
}
