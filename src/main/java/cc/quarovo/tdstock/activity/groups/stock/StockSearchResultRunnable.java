/*
 * Applies a stock search reply to the screen of the owning StockSearchResponseCallback. A non-"0"
 * code hides the loading state, shows the server message and passes the result on with the error
 * flag set. A success with a stock list hides loading and passes the result on as normal.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.core.AppExecutors;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockSearchResultBean;

public final class StockSearchResultRunnable implements Runnable {
    public final StockSearchResponseCallback owner;
    public final AppExecutors response;
    public final StockSearchResultBean resultBean;

    public StockSearchResultRunnable(StockSearchResponseCallback owner, AppExecutors response, StockSearchResultBean resultBean) {
        this.owner = owner;
        this.response = response;
        this.resultBean = resultBean;
    }

    @Override
    public final void run() {
        if (!((String) this.response.code).equals("0")) {
            StringBuilder sb = new StringBuilder();
            sb.append("response : ");
            sb.append((String) this.response.code);
            Logger2.logDebug("testt", sb.toString());
            this.owner.activity.showLoading(false);
            this.owner.activity.showMessage((String) this.response.message);
            this.owner.activity.updateResults(this.resultBean, true);
        } else if (this.resultBean != null && this.resultBean.getStock() != null) {
            this.owner.activity.showLoading(false);
            this.owner.activity.updateResults(this.resultBean, false);
        }
    }
}
