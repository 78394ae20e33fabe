/*
 * Recycler row holding the WebView that WebPagerAdapter sets up after inflating and loads on each
 * bind.
 */
package app.diary;

import android.view.View;
import android.webkit.WebView;

import app.callback2.ViewHolder;

public final class WebPageHolder extends ViewHolder {

    public WebView webView;

    public WebPageHolder(final View itemView) {
        super(itemView);
    }
}
