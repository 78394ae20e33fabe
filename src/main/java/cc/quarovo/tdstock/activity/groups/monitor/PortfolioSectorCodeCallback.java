/*
 * Handles the sector stock-code reply for PortfolioActivity. On code "0" with a non-empty code
 * list, it posts a kind 1 PortfolioDeferredTask so the codes are loaded and subscribed on the
 * activity's handler. Any other code empties the portfolio list and shows the message, and a reply
 * that arrives after the screen is inactive is ignored.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.dialog.ResponseHandler;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockSectorCodeBean;

import app.core.AppExecutors;

import java.util.List;

class PortfolioSectorCodeCallback extends ResponseHandler<StockSectorCodeBean> {

    public final PortfolioActivity activity;

    public PortfolioSectorCodeCallback(final PortfolioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors oResponse, Object response_) {
        StockSectorCodeBean bean = (StockSectorCodeBean) response_;
        Logger2.log("PortfolioActivity", "sendStockSectorCodeRequest: " +
                "Response: " + oResponse + ", " +
                "bean: " + bean);
        if (this.activity.isUIActive) {
            if (((String) oResponse.code).equals("0")) {
                List<String> symbols;
                if (bean.getStockSectorScode() != null) {
                    symbols = bean.getStockSectorScode().getStockCode();
                    if (symbols != null && symbols.size() != 0) {
                        // Unlike the BMP callback, the codes are not stored on the activity and
                        // travel only inside the posted task.
                        this.activity.handler.post(
                            new PortfolioDeferredTask(this, symbols, 1)
                        );
                    }
                }
            } else {
                // The list is emptied and the adapter notified before the error message, so no old
                // rows remain.
                this.activity.portfolioItems.clear();
                this.activity.adapter.notifyDataSetChanged();
                this.activity.showMessage((String) oResponse.message);
            }
        }
    }
}
