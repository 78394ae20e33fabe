package cc.quarovo.tdstock.activity.groups.stock;

import app.dialog.ResponseHandler;
import logging.Logger2;
import cc.quarovo.tdstock.Http.bean.StockSearchResultBean;
import app.core.AppExecutors;

/**
 * Applies a stock search reply to the activity, either filling the result list or showing a
 * no-record message.
 */
class StockSearchResponseCallback extends ResponseHandler<StockSearchResultBean> {
    public final StockSearchActivity activity;

    public StockSearchResponseCallback(StockSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors call, Object response_) {
        StockSearchResultBean request_result = (StockSearchResultBean) response_;
        Logger2.log("StockSearchActivity", "Response-->" + call + ",-----request_result-->" + request_result);
        // When the activity is not UI-active the reply is only logged and no view is touched.
        if (activity.isUIActive){
            // The reply is applied on the activity's handler: an error code shows its message,
            // a reply with stocks fills the result list.
            activity.handler.post(new StockSearchResultRunnable(this, call, request_result));
        }
    }
}
