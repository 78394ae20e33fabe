/*
 * Returning false from shouldOverrideUrlLoading lets the WebView load each followed link itself
 * instead of handing it to another app.
 */
package app.diary;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class NoRedirectWebClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        return false;
    }
}
