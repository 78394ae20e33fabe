/*
 * Handles the short selling content response for ShortSellContentActivity: the trimmed code
 * decides between posting a UiUpdateTask tagged 9 and showing the response message.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.InstantMarketSellContentBean;

class ShortSellContentCallback extends ResponseHandler<InstantMarketSellContentBean> {

    public final ShortSellContentActivity activity;

    public ShortSellContentCallback(ShortSellContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        InstantMarketSellContentBean instantMarketSellContentBean = (InstantMarketSellContentBean) data;
        // Logged before the activity check, so even ignored responses are recorded.
        Logger2.log("ShortSellContentActivity", "onResponse: " + appExecutors + ", " + instantMarketSellContentBean);
        if (!activity.isUIActive) {
            return;
        }
        String code = ((String) appExecutors.code).trim();
        if (code.equals("0")) {
            // The task carries the bean; rendering happens when activity.handler runs it.
            activity.handler.post(new UiUpdateTask(this, instantMarketSellContentBean, 9));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
