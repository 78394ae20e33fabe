/*
 * Handles the USD index list response, posting a UiUpdateTask tagged 15 when the trimmed code is
 * "0" and showing the response message otherwise.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.USDIndexListBean;

class USDIndexCallback extends ResponseHandler<USDIndexListBean> {

    public final USDIndexActivity activity;

    public USDIndexCallback(USDIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        USDIndexListBean usdIndexListBean = (USDIndexListBean) data;
        Logger2.log("USDIndexActivity", "onResponse: " + appExecutors + ", " + usdIndexListBean);
        // Dropped after logging when isUIActive is false.
        if (!activity.isUIActive) {
            return;
        }
        // Trimmed, so a code with surrounding spaces still matches "0".
        String code = ((String) appExecutors.code).trim();
        if (code.equals("0")) {
            activity.handler.post(new UiUpdateTask(this, usdIndexListBean, 15));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
