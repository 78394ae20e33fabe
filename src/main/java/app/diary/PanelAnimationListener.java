/*
 * Animation callbacks for the stock-selection panel. At the start, show makes the bottom container
 * visible; otherwise the empty container is made visible. At the end the filter container is
 * always hidden. Show then reloads the selection filters. Hide, when the owner has no title,
 * resets the web view and sends a web-view token request for the quality-choice URL formatted with
 * "999", passing the reply to action handler 13.
 */
package app.diary;

import android.view.View;
import android.view.animation.Animation;

import app.analytics.ActionHandler;
import app.http.HttpRequestHelper;

public final class PanelAnimationListener implements Animation.AnimationListener {

    public final StockSelectionAdapter owner;

    public final boolean show;

    public PanelAnimationListener(StockSelectionAdapter owner, final boolean show) {

        this.owner = owner;
        this.show = show;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {

        this.owner.filterContainer.setVisibility(View.INVISIBLE);
        if (this.show) {
            StockSelectionAdapter.loadSelectionFilters(this.owner, false);
            return;
        }
        if (this.owner.title == null) {
            // The SSL choices, current page and history are dropped, and a progress indicator is
            // shown, before the request goes out.
            this.owner.webView.clearSslPreferences();
            this.owner.webView.loadUrl("about:blank");
            this.owner.webView.clearHistory();
            this.owner.showProgress();
            HttpRequestHelper.sendWebViewTokenRequest(this.owner.activity, String.format(HttpRequestHelper.qualityChoiceUrl, "999"), new ActionHandler(this.owner, 13));
        }
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public final void onAnimationStart(final Animation animation) {

        if (this.show)
            this.owner.bottomContainer.setVisibility(View.VISIBLE);
        else
            this.owner.emptyContainer.setVisibility(View.VISIBLE);
    }
}
