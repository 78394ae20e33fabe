/*
 * Runs deferred portfolio work on the handler that a callback posted it to, choosing the job by
 * kind. Kind 0 expects a PortfolioBookmarkCallback and an ArrayList of items, and subscribes the
 * activity to them. Every other kind expects a PortfolioSectorCodeCallback and a list of
 * stock-code strings, which it loads into the portfolio list and then subscribes to.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.bookmark2.BookmarkHelper;

import app.dialog.ResponseHandler;

import java.util.ArrayList;
import java.util.List;

public final class PortfolioDeferredTask implements Runnable {
    public final List items;
    public final int kind;
    public final ResponseHandler callback;

    public PortfolioDeferredTask(ResponseHandler callback, List items, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        // 0: bookmark items from the server, otherwise the stock codes of a sector
        switch (kind) {
            case 0: {
                PortfolioActivity.subscribeAllForBookmark(((PortfolioBookmarkCallback) callback).activity, (ArrayList) items);
                return;
            }
            default: {
                // The cast throws ClassCastException if a non-zero kind is paired with any other
                // callback type.
                PortfolioSectorCodeCallback sectorCallback = (PortfolioSectorCodeCallback) callback;
                PortfolioActivity activity = sectorCallback.activity;
                try {
                    // The codes are copied into one array, so loading and subscribing work from
                    // the same snapshot.
                    String[] codes = (String[]) items.toArray(new String[0]);
                    BookmarkHelper.loadTeletextItems(activity.portfolioItems,
                            activity.adapter, activity.isBusy,
                            codes);
                    activity.subscribeStockCodes(codes);
                } catch (Exception e) {
                    cmc.AppHelpers.logException(e, new StringBuilder("StockSectorSc Exception: "), "PortfolioActivity", e);
                }
            }
        }
    }
}
