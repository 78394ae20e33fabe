/*
 * Handles the AHCompHistoryActivity response. It logs the reply, ignores it when the screen is
 * inactive and shows the server message for any code other than "0". On success it posts a
 * UiUpdateTask with the parsed history bean to the activity's handler.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.Http.bean.SearchItemHistoryBean;
import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

class AHCompHistoryCallback extends ResponseHandler<SearchItemHistoryBean> {

    public final AHCompHistoryActivity activity;

    public AHCompHistoryCallback(
            AHCompHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
            AppExecutors appResponse,
            Object response) {
        SearchItemHistoryBean parsedResponse = (SearchItemHistoryBean) response;

        Logger2.d("AHCompHistoryActivity", "onResponse: " + appResponse + ", " + parsedResponse);

        if (!activity.isUIActive)
            return;

        if (!((String) appResponse.code).trim().equals("0")) {
            activity.showMessage((String) appResponse.message);
            return;
        }

        // Unlike the AHCompActivity callback, this never creates mHandler, so the activity must
        // set it before any response arrives.
        UiUpdateTask task = new UiUpdateTask(this,parsedResponse,1);
        activity.mHandler.post(task);
    }

}
