/*
 * Exposes processHTML to page JavaScript; when the passed markup contains the session-expired
 * text, a reload is posted to the UI thread.
 */
package app.ui;

import android.webkit.JavascriptInterface;

import logging.Logger2;

import cc.quarovo.tdstock.activity.OlympicWebViewActivity;

public final class WebJsInterface {
    public final OlympicWebViewActivity activity;

    public WebJsInterface(OlympicWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * The WebView calls interface methods on its own background thread, and synchronized keeps
     * concurrent calls from overlapping.
     */
    @JavascriptInterface
    public synchronized void processHTML(String html) {
        String TAGTAG = activity.tag;
        String processHtmlStr = "processHTML: ===" + html;
        Logger2.debug(TAGTAG, processHtmlStr);
        if (html != null && html.contains("Your session is expired")) {
            activity.runOnUiThread(new SessionExpiredRunnable(this));
        }
    }
}
