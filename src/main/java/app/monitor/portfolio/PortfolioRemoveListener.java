package app.monitor.portfolio;

import app.text2.PortfolioItem;

import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.view.TouchListView;

import java.util.Vector;

/**
 * Handles a row removed from the portfolio list by moving its item into `symbolList`.
 */
public final class PortfolioRemoveListener implements TouchListView.RemoveListener {
    public final BMPPortfolioActivity activity;


    @Override
    public final void remove(int i) {
        BMPPortfolioActivity portfolioActivity = this.activity;
        portfolioActivity.symbolList.add((PortfolioItem) portfolioActivity.portfolioItems.get(i));
        Vector vector = portfolioActivity.portfolioItems;
        vector.remove(vector.get(i));
        portfolioActivity.listView.invalidateViews();
    }

    public PortfolioRemoveListener(BMPPortfolioActivity activity) {
        this.activity = activity;
    }
}
