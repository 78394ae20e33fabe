/*
 * Handles the reply to a sector stock-code request for BMPPortfolioActivity. On code "0" the
 * sector's codes replace selectedSymbols, and if there is at least one code a SectorStockSyncTask
 * is posted to the activity's handler to load and query them. Any other code empties the portfolio
 * list and shows the message in an error dialog, and nothing happens once the screen is inactive.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.dialog.ResponseHandler;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockSectorCodeBean;

import app.core.AppExecutors;

import java.util.List;

class BMPSectorCodeCallback extends ResponseHandler<StockSectorCodeBean> {

    public final BMPPortfolioActivity activity;

    public BMPSectorCodeCallback(final BMPPortfolioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object response_) {
        StockSectorCodeBean bean = (StockSectorCodeBean) response_;
        Logger2.log("BMPPortfolioActivity", "sendStockSectorCodeRequest: " +
                "Response: " + appExecutors + ", " +
                "bean: " + bean);
        if (this.activity.isUIActive) {
            if (((String) appExecutors.code).equals("0")) {
                List<String> codes;
                if (bean.getStockSectorScode() != null) {
                    // selectedSymbols is replaced even when the list is null or empty, and
                    // SectorStockSyncTask later reads the codes from the activity, not from this
                    // callback.
                    this.activity.selectedSymbols = codes = bean.getStockSectorScode().getStockCode();
                    if (codes != null && codes.size() != 0) {
                        this.activity.handler.post(new SectorStockSyncTask(this));
                    }
                }
            } else {
                // The list is cleared and the adapter notified before the dialog, so no stale rows
                // stay behind the error.
                this.activity.portfolioItems.clear();
                this.activity.itemAdapter.notifyDataSetChanged();
                this.activity.showErrorDialog((String) appExecutors.message);
            }
        }
    }
}
