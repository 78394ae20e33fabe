/*
 * Handles the news item content response: a success code hands the bean to a UiUpdateTask posted
 * through the activity's handler, and any other code shows the response message.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.NewsListItenContentBean;

class FinetListItemContentCallback extends ResponseHandler<NewsListItenContentBean> {

    public final FinetListItemContentActivity activity;

    public FinetListItemContentCallback(FinetListItemContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        NewsListItenContentBean newsListItenContentBean = (NewsListItenContentBean) data;
        Logger2.log("FinetListItemContentActivity", "onResponse: " + appExecutors + ", " + newsListItenContentBean);
        // Responses arriving while isUIActive is false are only logged.
        if (!activity.isUIActive) {
            return;
        }
        // Trimming lets a padded code such as " 0" still count as success.
        String code = ((String) appExecutors.code).trim();
        if (code.equals("0")) {
            // Tag 3 travels with the bean; the view changes when the handler runs the task, not
            // during this call.
            activity.handler.post(new UiUpdateTask(this, newsListItenContentBean, 3));
        } else {
            activity.showMessage((String) appExecutors.message);
        }
    }
}
