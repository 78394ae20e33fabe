/*
 * Handles the reply to a delete-alert request sent by DeleteAlertClickListener. It logs the reply
 * and then acts only while the alert-list screen is active. On a non-"0" code it shows the server
 * message. On success it starts a new session that fetches the alert list again, and
 * AlertListCallback turns that reply into a refreshed list.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.async.UrlTemplates;
import app.dialog.ResponseHandler;
import app.dialog.SessionManager;
import app.error.AppConfig;

import app.core.AppExecutors;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.SetStockPriceAlertBean;

class DeleteAlertCallback extends ResponseHandler<SetStockPriceAlertBean> {
    public final DeleteAlertClickListener holder;

    public DeleteAlertCallback(DeleteAlertClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onResponse(AppExecutors response, Object result) {
        SetStockPriceAlertBean stockPriceAlertBean = (SetStockPriceAlertBean) result;
        StringBuilder sb = new StringBuilder();
        sb.append("Response-->");
        sb.append(response);
        sb.append(",-----request_result-->");
        sb.append(stockPriceAlertBean);
        Logger2.logDebug("PriceAlertListActivity", sb.toString());
        // The screen is reached through the click listener's holder, whose target is the
        // PriceChartAlertListActivity that sent the delete.
        PriceChartAlertListActivity priceChartAlertListActivity = (PriceChartAlertListActivity) this.holder.holder.target;
        if (((PriceChartAlertListActivity) this.holder.holder.target).isUIActive) {
            if (!((String) response.code).equals("0")) {
                priceChartAlertListActivity.showMessage((String) response.message);
                return;
            }
            // Reload the alert list after a successful delete
            if (!priceChartAlertListActivity.session.connecting) {
                // The list URL is filled with the current language code, the same way the delete
                // URL was built.
                new SessionManager(priceChartAlertListActivity).startSession(String.format(UrlTemplates.priceAlertGetUrl, new Object[]{AppConfig.getLanguageCode()}), false, new AlertListCallback(priceChartAlertListActivity));
            }
        }
    }
}
