/*
 * Handles the ADR finance response, posting a UiUpdateTask tagged 10 on code "0" and showing the
 * message otherwise, with exceptions from that work caught.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.FinanceBean;

class StockADRCallback extends ResponseHandler<FinanceBean> {

    public final StockADRActivity activity;

    public StockADRCallback(StockADRActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        // The cast of data sits outside the try, so a wrong bean type still propagates.
        FinanceBean financeBean = (FinanceBean) data;
        try {
            Logger2.log("StockADRActivity", "onResponse: " + appExecutors + ", " + financeBean);
            if (!activity.isUIActive) {
                return;
            }
            // Untrimmed, so only exactly "0" succeeds.
            if (((String) appExecutors.code).equals("0")) {
                activity.handler.post(new UiUpdateTask(this, financeBean, 10));
            } else {
                activity.showMessage((String) appExecutors.message);
            }
        } catch (Exception e) {
            // Exceptions such as a non-String code are printed and swallowed, so the caller sees a
            // normal return.
            e.printStackTrace();
        }
    }
}
