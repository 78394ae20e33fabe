/*
 * Handles the index mean line response, posting a UiUpdateTask tagged 12 on code "0" and otherwise
 * showing the message, all inside a try.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.IndexMeanLineBean;

class StockMeanLineCallback extends ResponseHandler<IndexMeanLineBean> {

    public final StockMeanLineActivity activity;

    public StockMeanLineCallback(StockMeanLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        // This cast is outside the try, so a wrong bean type is not caught below.
        IndexMeanLineBean indexMeanLineBean = (IndexMeanLineBean) data;
        try {
            Logger2.log("StockMeanLineActivity", "onResponse: " + appExecutors + ", " + indexMeanLineBean);
            if (!activity.isUIActive) {
                return;
            }
            // Exact match only; the code is not trimmed.
            if (((String) appExecutors.code).equals("0")) {
                activity.handler.post(new UiUpdateTask(this, indexMeanLineBean, 12));
            } else {
                activity.showMessage((String) appExecutors.message);
            }
        } catch (Exception e) {
            // Anything thrown after the cast, such as a non-String code, is printed and swallowed.
            e.printStackTrace();
        }
    }
}
