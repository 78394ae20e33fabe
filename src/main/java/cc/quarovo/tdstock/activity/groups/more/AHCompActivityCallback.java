/*
 * Handles the AHCompActivity response. It logs the reply and drops it once the screen is inactive.
 * A code other than "0" shows the server message; otherwise it posts a UiUpdateTask carrying the
 * parsed bean to the activity's handler.
 */
package cc.quarovo.tdstock.activity.groups.more;

import android.os.Handler;

import cc.quarovo.tdstock.Http.bean.SearchItemBean;
import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

class AHCompActivityCallback extends ResponseHandler<SearchItemBean> {

    public final AHCompActivity activity;

    public AHCompActivityCallback(
            AHCompActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(
            AppExecutors appResponse,
            Object response) {
        SearchItemBean parsedResponse = (SearchItemBean) response;

        Logger2.d("AHCompActivity", "onResponse: " + appResponse + ", " + parsedResponse);

        if (!activity.isUIActive)
            return;

        // The code is trimmed first, so " 0 " still counts as success.
        if (!((String) appResponse.code).trim().equals("0")) {
            activity.showMessage((String) appResponse.message);
            return;
        }

        Runnable runnable = new UiUpdateTask(this,parsedResponse,0);
        // The handler is created lazily here, so it binds to the Looper of the thread that runs
        // this callback.
        if (activity.mHandler == null)
            activity.mHandler = new Handler();
        activity.mHandler.post(runnable);
    }

}
