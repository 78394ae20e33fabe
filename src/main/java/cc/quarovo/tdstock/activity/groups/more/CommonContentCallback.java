/*
 * Handles the CommonContentActivity response with an InstantMarketIPOBean. It returns early for an
 * inactive screen, shows the server message on a non-"0" code and otherwise posts a UiUpdateTask
 * to the activity's existing handler.
 */
package cc.quarovo.tdstock.activity.groups.more;

import cc.quarovo.tdstock.Http.bean.dto.InstantMarketIPOBean;
import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

class CommonContentCallback extends ResponseHandler<InstantMarketIPOBean> {

    public final CommonContentActivity activity;

    public CommonContentCallback(
            CommonContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
            AppExecutors appResponse,
            Object response) {
        InstantMarketIPOBean parsedResponse = (InstantMarketIPOBean) response;

        Logger2.d("CommonContentActivity", "onResponse: " + appResponse + ", " + parsedResponse);

        if (!activity.isUIActive)
            return;

        // The code is compared without trimming, unlike the AHComp callbacks.
        if (!((String) appResponse.code).equals("0")) {
            activity.showMessage((String) appResponse.message);
            return;
        }

        // This callback passes 2, while the AHComp callbacks pass 0 and 1 to the same task type.
        UiUpdateTask task = new UiUpdateTask(this,parsedResponse,2);
        // mHandler must already be set, because it isn't created here.
        activity.mHandler.post(task);

    }

}
