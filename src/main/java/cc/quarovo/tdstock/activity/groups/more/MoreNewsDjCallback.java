/*
 * Handles a news list response for MoreNewsDjActivity, posting a UiUpdateTask tagged 6 on success
 * and reporting the message on failure.
 */
package cc.quarovo.tdstock.activity.groups.more;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.NewsListDJFBean;

class MoreNewsDjCallback extends ResponseHandler<NewsListDJFBean> {

    public final MoreNewsDjActivity activity;

    public MoreNewsDjCallback(MoreNewsDjActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object data) {
        NewsListDJFBean newsListDJFBean = (NewsListDJFBean) data;
        Logger2.log("MoreNewsDjActivity", "onResponse: " + appExecutors + ", " + newsListDJFBean);
        if (!activity.isUIActive) {
            return;
        }
        // Trimmed, so whitespace around the code is ignored.
        String code = ((String) appExecutors.code).trim();
        if (code.equals("0")) {
            activity.handler.post(new UiUpdateTask(this, newsListDJFBean, 6));
        } else {
            // Only the failure path clears loadingNow, before the message appears; success leaves
            // it unchanged here.
            activity.loadingNow = false;
            activity.showMessage((String) appExecutors.message);
        }
    }
}
