/*
 * Receives the sector-list reply for StockSectorActivity. An inactive screen ignores it, code "0"
 * posts a StockSectorUpdateTask with the result to the activity's handler, and any other code
 * shows the reply message.
 */
package cc.quarovo.tdstock.activity.groups.monitor;

import app.dialog.ResponseHandler;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.StockSectorBean;

import app.core.AppExecutors;

class StockSectorCallback extends ResponseHandler<StockSectorBean> {
    public final StockSectorActivity activity;
    public StockSectorCallback(StockSectorActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onResponse(AppExecutors response, Object response_) {
        StockSectorBean result = (StockSectorBean) response_;
        Logger2.log("StockSectorActivity", "Response-->" + response + ",-----" + "request_result" + "-->" + result);
        StockSectorActivity a = this.activity;
        if (!a.isUIActive) {
            return;
        }
        if (((String) response.code).equals("0")) {
            // The list is changed only inside the posted task, and a null result is passed on for
            // that task to check.
            a.handler.post(new StockSectorUpdateTask(this, result));
            return;
        }
        a.showMessage((String) response.message);
    }
}
