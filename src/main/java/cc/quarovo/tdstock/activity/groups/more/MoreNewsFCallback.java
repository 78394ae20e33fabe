/*
 * Handles a news list response for MoreNewsFActivity, using the same NewsListDJFBean as the Dj
 * variant but posting tag 7 on success.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.NewsListDJFBean;

class MoreNewsFCallback extends ResponseHandler<NewsListDJFBean> {

    public final MoreNewsFActivity activity;

    public MoreNewsFCallback(MoreNewsFActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        NewsListDJFBean newsListDJFBean = (NewsListDJFBean) data;
        Logger2.log("MoreNewsFActivity", "onResponse: " + appExecutors + ", " + newsListDJFBean);
        // An inactive activity gets a log line only.
        if (!activity.isUIActive) {
            return;
        }
        String code = ((String) appExecutors.code).trim();
        if (code.equals("0")) {
            activity.handler.post(new UiUpdateTask(this, newsListDJFBean, 7));
        } else {
            activity.showMessage((String) appExecutors.message);
            // Failure also sets useQuery to false, after the message; success leaves it as it was.
            activity.useQuery = false;
        }
    }
}
