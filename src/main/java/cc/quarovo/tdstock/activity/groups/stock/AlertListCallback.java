/*
 * Handles the reply to the alert-list request. It logs the reply and, only while the list screen
 * is still active, either shows the server message or, when the code is "0", hands the records to
 * a ResultRunnable of type 1 on the screen's handler, which rebuilds the list; DeleteAlertCallback
 * uses it to reload the list after a delete.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.dialog.ResponseHandler;

import app.core.AppExecutors;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockRecordsBean;

class AlertListCallback extends ResponseHandler<StockRecordsBean> {
    public final PriceChartAlertListActivity alertListActivity;

    public AlertListCallback(PriceChartAlertListActivity alertListActivity) {
        this.alertListActivity = alertListActivity;
    }

    @Override
    public final void onResponse(AppExecutors response, Object result) {
        StockRecordsBean stockRecordsBean = (StockRecordsBean) result;
        StringBuilder sb = new StringBuilder();
        sb.append("Response-->");
        sb.append(response);
        sb.append(",-----request_result-->");
        sb.append(stockRecordsBean);
        Logger2.logDebug("PriceAlertListActivity", sb.toString());
        if (this.alertListActivity.isUIActive) {
            // Any code other than "0" counts as failure, and then only the message is shown while
            // the records are dropped.
            if (!((String) response.code).equals("0")) {
                this.alertListActivity.showMessage((String) response.message);
            } else {
                // Type 1 selects the alert-list branch of ResultRunnable, which casts this handler
                // back to AlertListCallback, so the two must stay paired.
                this.alertListActivity.handler.post(new ResultRunnable(this, stockRecordsBean, 1));
            }
        }
    }
}
