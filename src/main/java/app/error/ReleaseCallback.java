/*
 * Handles the reply to the quota release request sent by QuotaPooling.releaseQuota. It clears
 * releaseScheduled whatever the reply is and only logs when the response code is "0". The quota
 * state was already cleared before sending, so a failed release changes nothing here.
 */
package app.error;

import cc.quarovo.tdstock.Http.bean.PoolingBean;

import logging.Logger2;
import app.dialog.ResponseHandler;
import app.core.AppExecutors;

class ReleaseCallback extends ResponseHandler<PoolingBean> {

    public ReleaseCallback() {
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object response) {
        PoolingBean poolingBean = (PoolingBean) response;
        QuotaPooling.releaseScheduled = false;
        Logger2.debug(QuotaPooling.TAG, "release onResponse: " + poolingBean + ", " + appExecutors);
        if (poolingBean != null && poolingBean.getResponse() != null && "0".equals(poolingBean.getResponse().getCode())) {
            Logger2.verbose(QuotaPooling.TAG, "release quotaId done.");
        }
    }
}
