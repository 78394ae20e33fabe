/*
 * Handles the top-20 analysis response, posting a UiUpdateTask tagged 13 on code "0" and showing
 * the response message otherwise.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.AnalysisTop20Bean;

class Top20Callback extends ResponseHandler<AnalysisTop20Bean> {

    public final Top20Activity activity;

    public Top20Callback(Top20Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        AnalysisTop20Bean analysisTop20Bean = (AnalysisTop20Bean) data;
        Logger2.log("Top20Activity", "onResponse: " + appExecutors + ", " + analysisTop20Bean);
        // Dropped after logging when isUIActive is false.
        if (!activity.isUIActive) {
            return;
        }
        // Exact, untrimmed match.
        if (((String) appExecutors.code).equals("0")) {
            activity.handler.post(new UiUpdateTask(this, analysisTop20Bean, 13));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
