/*
 * Applies an SSEA stock monitor response to the portfolio screen. Every value in the response map
 * is cast to SSEAStock, logged with its code, name, last, net and previous values, and passed to
 * PortfolioActivity.updateSseaStock. Errors, including a value of another type, are caught and
 * logged per entry, so one bad entry does not stop the rest.
 */
package app.monitor.portfolio;

import app.http.ResponseCallback;
import app.http.ResponseData;

import cc.quarovo.tdstock.activity.groups.monitor.PortfolioActivity;
import cc.quarovo.tdstock.utils.SSEAStock;

import logging.Logger2;
import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Set;

public final class SseaStockCallback implements ResponseCallback {
    public final PortfolioActivity activity;

    public SseaStockCallback(PortfolioActivity target) {
        this.activity = target;
    }

    @Override
    public void onResponse(ResponseData responseData) {
        HashMap stockMap = responseData.map;
        for (String key : (Set<String>) stockMap.keySet()) {
            try {
                SSEAStock stock = (SSEAStock) stockMap.get(key);
                Logger2.log("PortfolioActivity", "SendSSEAStockMonitorRequest=>" + stock.getStockCode()
                        + "," + stock.getStockName() + "," + stock.getLast() + "," + stock.getNet()
                        + "," + stock.getPrev());
                PortfolioActivity.updateSseaStock(activity, stock);
            } catch (Exception e) {
                ErrorLogger.logException(e, new StringBuilder("SendSSEAStockMonitorRequest Response=>Exception: "), "PortfolioActivity");
            }
        }
    }
}
