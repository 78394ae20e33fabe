/*
 * Handles the reply carrying stock records with their price alerts for the chart screen. It logs
 * the reply and acts only while that screen is active. On a non-"0" code it shows the server
 * message; otherwise it posts a ResultRunnable of type 0, which builds the alert map and sets the
 * chart's limits on the screen's handler.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.dialog.ResponseHandler;

import app.core.AppExecutors;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockRecordsBean;

class StockRecordsCallback extends ResponseHandler<StockRecordsBean> {
    public final PriceChartActivity chartActivity;

    public StockRecordsCallback(PriceChartActivity chartActivity) {
        this.chartActivity = chartActivity;
    }

    @Override
    public final void onResponse(AppExecutors response, Object result) {
        StockRecordsBean stockRecordsBean = (StockRecordsBean) result;
        StringBuilder sb = new StringBuilder();
        sb.append("Response-->");
        sb.append(response);
        sb.append(",-----request_result-->");
        sb.append(stockRecordsBean);
        Logger2.logDebug("p", sb.toString());
        if (this.chartActivity.isUIActive) {
            if (!((String) response.code).equals("0")) {
                this.chartActivity.showMessage((String) response.message);
            } else {
                // Type 0 must stay paired with this class, since ResultRunnable casts the callback
                // back to StockRecordsCallback.
                this.chartActivity.handler.post(new ResultRunnable(this, stockRecordsBean, 0));
            }
        }
    }
}
