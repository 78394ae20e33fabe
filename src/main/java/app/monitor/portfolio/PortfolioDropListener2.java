/*
 * Drag-and-drop handler for the portfolio list: it moves the row at from to index to in
 * portfolioItems and redraws the list. The new order is saved only when edit mode is left in
 * PortfolioClickTask.
 */
package app.monitor.portfolio;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.view.TouchListView;

import app.text2.PortfolioItem;

public final class PortfolioDropListener2 implements TouchListView.DropListener {
    public final PortfolioActivity activity;

    public PortfolioDropListener2(PortfolioActivity monitorActivity) {
        activity = monitorActivity;
    }

    @Override
    public final void drop(int from, int to) {
        PortfolioItem item = (PortfolioItem) activity.portfolioItems.get(from);
        activity.portfolioItems.remove(item);
        activity.portfolioItems.add(to, item);
        activity.listView.invalidateViews();
    }
}
