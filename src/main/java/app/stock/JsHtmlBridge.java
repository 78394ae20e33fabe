/*
 * Lets page scripts hand HTML back to the news fragment, and reacts only when that HTML contains
 * the session-expired text.
 */
package app.stock;

import android.webkit.JavascriptInterface;

import app.dispatch2.TaskDispatcher;

public final class JsHtmlBridge {

    public final StockNewsFragment owner;

    public JsHtmlBridge(StockNewsFragment newsFragment) {
        owner = newsFragment;
    }

    @JavascriptInterface
    public synchronized void processHTML(String html) {
        if (html == null || !html.contains("Your session is expired")) {
            return;
        }

        // JavascriptInterface calls arrive on a WebView background thread, so the follow-up is
        // posted to the UI thread.
        owner.getActivity().runOnUiThread(new TaskDispatcher(this, 15));
    }
}
