/*
 * Handles the stock analysis content response, posting a UiUpdateTask tagged 11 with the bean on
 * code "0" and showing the response message otherwise.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.AnalysisContentBean;

class StockAnalysisContentCallback extends ResponseHandler<AnalysisContentBean> {

    public final StockAnalysisContentActivity activity;

    public StockAnalysisContentCallback(StockAnalysisContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        AnalysisContentBean analysisContentBean = (AnalysisContentBean) data;
        Logger2.log("StockAnalysisContentActivity", "onResponse: " + appExecutors + ", " + analysisContentBean);
        // Inactive activity: logged, then dropped.
        if (!activity.isUIActive) {
            return;
        }
        // Compared without trimming, so " 0" would count as failure.
        if (((String) appExecutors.code).equals("0")) {
            activity.handler.post(new UiUpdateTask(this, analysisContentBean, 11));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
