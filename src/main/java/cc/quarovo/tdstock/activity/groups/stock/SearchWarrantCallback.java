/*
 * Handles the reply to a warrant search. It logs the reply and acts only while the search screen
 * is active. On a non-"0" code it shows the server message; otherwise it posts the result to the
 * screen's handler as a ResultRunnable of type 2, which rebuilds the warrant rows.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.dialog.ResponseHandler;

import app.core.AppExecutors;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockSearchWarrantBean;

class SearchWarrantCallback extends ResponseHandler<StockSearchWarrantBean> {
    public final SearchWarrantActivity searchActivity;

    public SearchWarrantCallback(SearchWarrantActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public final void onResponse(AppExecutors response, Object result) {
        StockSearchWarrantBean stockSearchWarrantBean = (StockSearchWarrantBean) result;
        StringBuilder sb = new StringBuilder();
        sb.append("Response-->");
        sb.append(response);
        sb.append(",-----request_result-->");
        sb.append(stockSearchWarrantBean);
        Logger2.logDebug("SearchWarrantActivity", sb.toString());
        if (this.searchActivity.isUIActive) {
            if (!((String) response.code).equals("0")) {
                this.searchActivity.showMessage((String) response.message);
            } else {
                // Any type other than 0 or 1 reaches the warrant branch of ResultRunnable, which
                // casts this handler back to SearchWarrantCallback.
                this.searchActivity.handler.post(new ResultRunnable(this, stockSearchWarrantBean, 2));
            }
        }
    }
}
