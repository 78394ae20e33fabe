package app.monitor.portfolio;

import app.bookmark2.BookmarkHelper;
import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import logging.Logger2;
import trading.ui.LocalStore;

import java.util.Vector;

/**
 * Run by TradeRequestThread (THREAD_CONNECT) once PortfolioActivity's connection is up: the stored
 * bookmarks become the first rows and are streamed, unless the HTTP bookmark request follows
 * (realtime off and the stored list older than its last upload), whose reply streams the server's
 * list. kind 0 is the only kind.
 */
public final class ConnectionRunnable implements Runnable {
    public final PortfolioActivity activity;
    public final boolean subscribe;
    public final int kind;

    public ConnectionRunnable(PortfolioActivity activity, boolean subscribe, int kind) {
        this.activity = activity;
        this.subscribe = subscribe;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final PortfolioActivity activity = this.activity;
        final ITDLApplication app = (ITDLApplication) activity.getApplicationContext();
        LocalStore localStore = null;
        final Vector items;
        try {
            localStore = new LocalStore(app);
            Logger2.log("PortfolioActivity", "loading realtime Bookmark start...");
            items = localStore.getServerBookmarks(app.hasStockLimit() && !app.isStockLimitExempt());
        } finally {
            if (localStore != null) localStore.closeDatabase();
        }
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.portfolioItems.size() <= 0) {
                    activity.bookmarkManager.loadFirstItems(activity.portfolioItems, activity.adapter, activity.isBusy, true, items);
                }
                if (subscribe || BookmarkHelper.isLocalUpdateNewer(app.getLocalUpdateTime())) {
                    PortfolioActivity.subscribeAllForBookmark(activity, items);
                }
            }
        });
    }
}
