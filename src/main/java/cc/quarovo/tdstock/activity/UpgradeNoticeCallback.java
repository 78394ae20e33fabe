/*
 * Handles an UpgradeNoticeBean. An incomplete bean (null, or lacking more-urls or an upgrade
 * button) falls back to RealtimeStockActivity.loadAd. A complete bean replaces
 * activity.primaryListener with a new UpgradeNoticeDialog and shows it. Any Exception is printed
 * and swallowed.
 */
package cc.quarovo.tdstock.activity;

import app.dialog.ResponseHandler;
import dialog.ui.UpgradeNoticeDialog;
import app.core.AppExecutors;
import logging.Logger2;

import cc.quarovo.tdstock.Http.bean.UpgradeNoticeBean;

class UpgradeNoticeCallback extends ResponseHandler<UpgradeNoticeBean> {
    public final RealtimeStockActivity activity;
    public final RealtimeStockActivity parentActivity;


    public UpgradeNoticeCallback(RealtimeStockActivity activity, RealtimeStockActivity parentActivity) {
        this.activity = activity;
        this.parentActivity = parentActivity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object response) {
        final UpgradeNoticeBean bean = (UpgradeNoticeBean) response;
        try {

            Logger2.debug("RealtimeStockActivity", "onResponse: " + appExecutors + ", " + bean);

            if (bean == null || bean.getMoreUrls() == null || bean.getUpgradeButton() == null) {
                RealtimeStockActivity.loadAd(activity, parentActivity);
                return;
            }

            // A dialog that is still showing is dismissed before the field is overwritten, so it
            // does not stay on screen with no remaining reference.
            if (activity.primaryListener != null && activity.primaryListener.isShowing()) {
                activity.primaryListener.dismiss();
            }

            activity.primaryListener = new UpgradeNoticeDialog(parentActivity, bean);
            if (!activity.primaryListener.isShowing()) {
                activity.primaryListener.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
