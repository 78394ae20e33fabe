/*
 * Handles the instant market context response, posting a UiUpdateTask tagged 4 when the bean's own
 * status is "0".
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.InstantMarketContextBean;

class InstantMarketContextCallback extends ResponseHandler<InstantMarketContextBean> {

    public final InstantMarketContextActivity activity;

    public InstantMarketContextCallback(InstantMarketContextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        InstantMarketContextBean instantMarketContextBean = (InstantMarketContextBean) data;
        Logger2.log("InstantMarketContextActivity", "onResponse: " + appExecutors + ", " + instantMarketContextBean);
        if (!activity.isUIActive) {
            return;
        }
        // Success is read from the bean's status field, not the response code, so getStatus must
        // return non-null here.
        String status = instantMarketContextBean.getStatus().trim();
        // Any other status does nothing: no update and no message.
        if (status.equals("0")) {
            activity.handler.post(new UiUpdateTask(this, instantMarketContextBean, 4));
        }
    }
}
