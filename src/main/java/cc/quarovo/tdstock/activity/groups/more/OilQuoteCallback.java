/*
 * Handles the oil quote list response, posting a UiUpdateTask tagged 8 with the bean when the
 * trimmed code is "0" and showing the response message otherwise.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.OilListBean;

class OilQuoteCallback extends ResponseHandler<OilListBean> {

    public final OilQuoteActivity activity;

    public OilQuoteCallback(OilQuoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        OilListBean oilListBean = (OilListBean) data;
        Logger2.log("OilQuoteActivity", "onResponse: " + appExecutors + ", " + oilListBean);
        // Skipped, apart from the log line, when isUIActive is false.
        if (!activity.isUIActive) {
            return;
        }
        String code = ((String) appExecutors.code).trim();
        // Trimmed comparison accepts " 0" too.
        if (code.equals("0")) {
            activity.handler.post(new UiUpdateTask(this, oilListBean, 8));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
