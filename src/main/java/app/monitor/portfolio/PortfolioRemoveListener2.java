/*
 * Removal handler for the portfolio list: the row is recorded in subscribedCodes before it leaves
 * portfolioItems. When edit mode ends in local mode, that record is written with count -1 and
 * deleted from the bookmark table.
 */
package app.monitor.portfolio;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.view.TouchListView;

import app.text2.PortfolioItem;

public final class PortfolioRemoveListener2 implements TouchListView.RemoveListener {
    public final PortfolioActivity activity;

    public PortfolioRemoveListener2(PortfolioActivity portfolioActivity) {
        this.activity = portfolioActivity;
    }

    @Override
    public final void remove(int position) {
        activity.subscribedCodes.add((PortfolioItem) activity.portfolioItems.get(position));
        activity.portfolioItems.remove(activity.portfolioItems.get(position));
        activity.listView.invalidateViews();
    }
}
