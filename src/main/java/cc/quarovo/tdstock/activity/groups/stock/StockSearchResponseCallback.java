package cc.quarovo.tdstock.activity.groups.stock;

import android.view.View;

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
            // All view changes run inside the runnable posted to the activity's handler.
            activity.handler.post(()->{
                activity.stContainer.setVisibility(View.GONE);
                activity.vHolder.setData(request_result);
                String str;
                // A null result and reply code "010" both show messages[1]. Any other non-"000"
                // code shows the server's own response text.
                if (request_result == null) {
                    str = StockSearchActivity.messages[1];
                } else {
                    if ("000".equals(request_result.getReplyCode())) {
                        activity.vHolder.preData(call, request_result.getData(), request_result.getRemark(),request_result.getMoreThan100());
                        // Returning here skips the no-record text and the show-more and remark
                        // resets below.
                        return;
                    } else if ("010".equals(request_result.getReplyCode())) {
                        str = StockSearchActivity.messages[1];
                    } else {
                        str = request_result.getResponseText();
                    }
                }
                activity.txtNoRecord.setText(str);
                activity.txtNoRecord.setVisibility(View.VISIBLE);
                activity.recyclerHolder.setShowMore(false);
                activity.vHolder.setRemark("");
                activity.vHolder.setShowMore(false);
            });
        }
    }
}
