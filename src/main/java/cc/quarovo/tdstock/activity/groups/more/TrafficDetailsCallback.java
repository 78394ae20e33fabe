/*
 * Handles the traffic list response for TrafficDetailsActivity: code "0" posts a UiUpdateTask
 * tagged 14 with the bean, any other code shows the message.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.TrafficListBean;

class TrafficDetailsCallback extends ResponseHandler<TrafficListBean> {

    public final TrafficDetailsActivity activity;

    public TrafficDetailsCallback(TrafficDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        TrafficListBean trafficListBean = (TrafficListBean) data;
        Logger2.log("TrafficDetailsActivity", "onResponse: " + appExecutors + ", " + trafficListBean);
        // Once isUIActive is false only the log line runs.
        if (!activity.isUIActive) {
            return;
        }
        // Untrimmed, so only exactly "0" succeeds.
        if (((String) appExecutors.code).equals("0")) {
            activity.handler.post(new UiUpdateTask(this, trafficListBean, 14));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
