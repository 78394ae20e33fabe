package cc.quarovo.tdstock.activity.groups.stock;

import android.view.View;

import cc.quarovo.tdstock.R;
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
                activity.searchIcon.setVisibility(View.GONE);
                // The reply is applied to the result list first: an error code shows its message
                // and the failure row, a reply with stocks fills the list.
                new StockSearchResultRunnable(this, call, request_result).run();
                String str;
                // A null result and reply code "010" both show the no-record text. Any other code
                // but "0" shows the server's own message there.
                if (request_result == null) {
                    str = activity.getString(R.string.no_record_marker);
                } else {
                    if ("0".equals(call.code)) {
                        // Returning here skips the no-record text; one left from an earlier
                        // search goes.
                        activity.txtNoRecord.setVisibility(View.GONE);
                        return;
                    } else if ("010".equals(call.code)) {
                        str = activity.getString(R.string.no_record_marker);
                    } else {
                        str = (String) call.message;
                    }
                }
                activity.txtNoRecord.setText(str);
                activity.txtNoRecord.setVisibility(View.VISIBLE);
                StockSearchActivity.loadingMore = false;
            });
        }
    }
}
