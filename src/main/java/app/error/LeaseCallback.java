/*
 * Handles the reply to the quota lease request that QuotaPooling.subscribePoolingIfRequired sends.
 * A reply carrying a non-empty quota id stores it in QuotaPooling.quotaId, hides the disconnect
 * popup and starts the quota status subscription for the same activity. Any other reply, including
 * null, drops the application's subscriptions and shows the disconnect popup.
 */
package app.error;

import android.app.Activity;
import android.text.TextUtils;

import cc.quarovo.tdstock.Http.bean.PoolingBean;

import logging.Logger2;
import app.analytics.ActionHandler;
import app.base.SessionApplication;
import app.dialog.ResponseHandler;
import app.core.AppExecutors;

class LeaseCallback extends ResponseHandler<PoolingBean> {
    public final Activity activity;
    public final SessionApplication application;

    public LeaseCallback(Activity activity, SessionApplication application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object response) {
        PoolingBean poolingBean = (PoolingBean) response;
        Logger2.debug(QuotaPooling.TAG, "lease onResponse: " + poolingBean + ", " + appExecutors);
        // Each link is null-checked in turn, so a reply without a response or ticket counts as a
        // failed lease rather than throwing.
        if (poolingBean != null && poolingBean.getResponse() != null && poolingBean.getTicket() != null && !TextUtils.isEmpty(poolingBean.getTicket().getQuotaId())) {
            QuotaPooling.quotaId = poolingBean.getTicket().getQuotaId();
            Logger2.verbose(QuotaPooling.TAG, "lease quotaId=" + QuotaPooling.quotaId + ", " + activity.getClass());
            if (ActionHandler.getInstance().dismissPopup()) {
                Logger2.debug(QuotaPooling.TAG, "hideDisconnectMsg");
            }
            QuotaPooling.subscribePooling(activity);
            return;
        }
        // On failure no quota id is stored, so QuotaPooling keeps treating the quota as not held.
        Logger2.verbose(QuotaPooling.TAG, "lease LSClient_SuspendAllActivityReqItems and AttachDisconnectMessage: " + activity.getClass());
        application.unsubscribeAll();
        QuotaPooling.showDisconnectMsg();
    }
}
