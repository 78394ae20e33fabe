/*
 * Handles the reply to a winter/summer time request for IndexOptionContentActivity. An inactive
 * screen ignores it, code "0" hands the bean to a BeanResultTask posted on the activity's handler,
 * and any other code shows the reply message.
 */
package cc.quarovo.tdstock.activity.groups.index;

import app.dialog.ResponseHandler;

import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.WinterSummerTimeBean;

import app.core.AppExecutors;

class WinterSummerTimeCallback extends ResponseHandler<WinterSummerTimeBean> {
    public final IndexOptionContentActivity activity;

    public WinterSummerTimeCallback(IndexOptionContentActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final void onResponse(AppExecutors response, Object response_) {
        WinterSummerTimeBean result = (WinterSummerTimeBean) response_;
        Logger2.log("IndexOptionContentActivity", "WinterSummerTimeBean,response---" + response + ",instance---" + result);
        IndexOptionContentActivity a = this.activity;
        if (!a.isUIActive) {
            return;
        }
        if (((String) response.code).equals("0")) {
            // The result work is deferred to the activity's handler, and the bean is passed on
            // without a null check.
            a.handler.post(new BeanResultTask(this, result, 1));
            return;
        }
        a.showMessage((String) response.message);
    }
}
