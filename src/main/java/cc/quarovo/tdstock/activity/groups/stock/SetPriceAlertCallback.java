/*
 * Handles the reply to a set-price-alert request from the price chart screen. The reply is checked
 * on two levels: the response code must be "0", and then the bean's status must be "0". Only then
 * does the screen switch to the alert list. Each failure shows a message, and nothing is done once
 * the chart screen is no longer active.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import android.text.TextUtils;

import app.dialog.ResponseHandler;

import app.core.AppExecutors;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.SetStockPriceAlertBean;
import cc.quarovo.tdstock.R;

class SetPriceAlertCallback extends ResponseHandler<SetStockPriceAlertBean> {
    public final PriceChartActivity chartActivity;

    public SetPriceAlertCallback(PriceChartActivity chartActivity) {
        this.chartActivity = chartActivity;
    }

    @Override
    public final void onResponse(AppExecutors response, Object result) {
        SetStockPriceAlertBean setStockPriceAlertBean = (SetStockPriceAlertBean) result;
        StringBuilder sb = new StringBuilder();
        sb.append("Response-->");
        sb.append(response);
        sb.append(",-----request_result-->");
        sb.append(setStockPriceAlertBean);
        Logger2.logDebug("p", sb.toString());
        if (this.chartActivity.isUIActive) {
            if (!((String) response.code).equals("0")) {
                this.chartActivity.showMessage((String) response.message);
            } else if (setStockPriceAlertBean.getStatus().equals("0")) {
                // Replies come on a worker thread; the screen switch runs on the activity's handler.
                this.chartActivity.handler.post(() -> this.chartActivity.switchForward(PriceChartAlertListActivity.class));
            } else {
                // A failed status with an empty server message falls back to the
                // invalid-request-parameters text, so an empty message is never shown.
                this.chartActivity.showMessage(TextUtils.isEmpty((String) response.message) ? this.chartActivity.getResources().getString(R.string.err_invalid_request_params) : (String) response.message);
            }
        }
    }
}
