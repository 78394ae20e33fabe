package app.monitor.portfolio;

import app.text2.PortfolioItem;

import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.view.TouchListView;

/**
 * Reorders portfolio rows when a row is dragged and dropped in the touch list.
 */
public final class PortfolioDropListener implements TouchListView.DropListener {
    public final BMPPortfolioActivity activity;


    /**
     * The target index applies to the list after removal. Example: [A,B,C] with from 0 and to 2
     * becomes [B,C] and then [B,C,A]. The views are redrawn so rows show the new order.
     */
    @Override
    public final void drop(int from, int to) {
        BMPPortfolioActivity activity = this.activity;
        PortfolioItem item = (PortfolioItem) activity.portfolioItems.get(from);
        activity.portfolioItems.remove(item);
        activity.portfolioItems.add(to, item);
        activity.listView.invalidateViews();
    }

    public PortfolioDropListener(BMPPortfolioActivity activity) {
        this.activity = activity;
    }
}
