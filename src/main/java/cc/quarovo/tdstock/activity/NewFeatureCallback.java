/*
 * Shows the new-feature notice dialog once for each notice id, in reply to a NewFeatureBean.
 * onResponse compares the bean's notice id with the id stored under PREFS_NEW_FEATURE_NOTICEID.
 * Only an unseen id goes on to create or reuse activity.secondaryListener. It then hands the
 * dialog's close button a DismissNoticeClickListener that records the id on close, and shows the
 * dialog. Any Exception thrown while handling the response is printed and does not propagate.
 */
package cc.quarovo.tdstock.activity;

import android.content.SharedPreferences;

import app.dialog.ResponseHandler;
import app.notification.SharedPrefsManager;
import dialog.ui.UpgradeNoticeDialog;
import app.core.AppExecutors;
import logging.Logger2;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.Http.bean.NewFeatureBean;
import cc.quarovo.tdstock.Http.bean.dto.Urls;

class NewFeatureCallback extends ResponseHandler<NewFeatureBean> {
    public final RealtimeStockActivity activity;
    public final RealtimeStockActivity parentActivity;

    public NewFeatureCallback(RealtimeStockActivity activity, RealtimeStockActivity parentActivity) {
        this.activity = activity;
        this.parentActivity = parentActivity;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object response) {
        final NewFeatureBean bean = (NewFeatureBean) response;
        try {

            Logger2.debug("RealtimeStockActivity", "onResponse: " + appExecutors + ", " + bean);

            // A bean without urls shows nothing and records nothing.
            if (bean == null || bean.getUrls() == null) return;

            String newFeatureNoticeId = bean.getNewFeatureNoticeId();
            Urls urls = bean.getUrls();
            String dismissButtonDesc = bean.getDismissButton();

            SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
            // Missing prefs read as an empty string, so any non-empty notice id counts as unseen.
            String saved = prefs != null ? prefs.getString("PREFS_NEW_FEATURE_NOTICEID", "") : "";

            if (saved.equals(newFeatureNoticeId)) return;

            // An existing dialog is reused as it is, so its urls and button text stay those it was
            // built with. The close listener is still replaced, so closing records the current id.
            if (activity.secondaryListener == null) {
                activity.secondaryListener = new UpgradeNoticeDialog(parentActivity, urls, dismissButtonDesc);
            }
            activity.secondaryListener
                    .findViewById(R.id.btn_newfeature_close)
                    .setOnClickListener(new DismissNoticeClickListener(this, newFeatureNoticeId));

            // Calls show only on a dialog that is not already on screen.
            if (!activity.secondaryListener.isShowing()) {
                activity.secondaryListener.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
