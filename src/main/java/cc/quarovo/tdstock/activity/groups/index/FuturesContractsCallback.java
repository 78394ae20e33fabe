/*
 * Receives the futures-contract response for IndexOptionContentActivity. If the screen is still
 * active, a success status hands the bean to a type-0 BeanResultTask posted on the activity's
 * handler; any other status shows the server message.
 */
package cc.quarovo.tdstock.activity.groups.index;

import app.dialog.ResponseHandler;
import logging.Logger2;
import app.core.AppExecutors;

import cc.quarovo.tdstock.Http.bean.FuturesContractsBean;

class FuturesContractsCallback extends ResponseHandler<FuturesContractsBean> {
    public final IndexOptionContentActivity activity;

    public FuturesContractsCallback(IndexOptionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(AppExecutors response, Object response_) {
        FuturesContractsBean instance = (FuturesContractsBean) response_;
        Logger2.info("IndexOptionContentActivity", "FuturesContractsBean,response---" + response + ",instance---" + instance);
        // A response that arrives after the activity stops being UI-active is dropped without
        // touching any view.
        if (!this.activity.isUIActive) {
            return;
        }
        // Status "0" counts as success. The bean may still be null here, and BeanResultTask then
        // shows the error string.
        if (((String) response.status).equals("0")) {
            this.activity.handler.post(new BeanResultTask(this, instance, 0));
        } else {
            this.activity.showMessage((String) response.message);
        }
    }
}
