/*
 * Reloads the web page after a session-expired notice: running on the UI thread, it logs the
 * WebView's original URL and asks the hosting activity to check the connection and load again.
 */
package app.ui;

import cc.quarovo.tdstock.ITDLApplication;
import logging.Logger2;

import cc.quarovo.tdstock.activity.OlympicWebViewActivity;

public final class SessionExpiredRunnable implements Runnable {
    /**
     * Bridge object whose activity field provides the WebView and the reload method.
     */
    public final WebJsInterface outer;

    @Override
    public final void run() {
        Class cls = ITDLApplication.instance.getCurrentActivityClass();
        OlympicWebViewActivity activity = this.outer.activity;
        int MODE_DEFAULT = OlympicWebViewActivity.DEFAULT_MODE;
        StringBuilder originalUrlBuilder = new StringBuilder("original: ");
        // WebView methods must be called on the UI thread, which is why this work is posted there
        // as a Runnable.
        String originalUrlValue = activity.webView.getOriginalUrl();
        originalUrlBuilder.append(originalUrlValue);
        String originalUrl = originalUrlBuilder.toString();
        Logger2.debug("p", originalUrl);
        activity.checkConnectionAndLoad();
    }

    public SessionExpiredRunnable(WebJsInterface webJsInterface) {
        this.outer = webJsInterface;
    }
}
