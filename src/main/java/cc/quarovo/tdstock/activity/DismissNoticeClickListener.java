/*
 * Handles the close button of the new-feature notice. It stores the notice id under
 * PREFS_NEW_FEATURE_NOTICEID, so NewFeatureCallback skips that notice afterwards, and then
 * dismisses the activity's secondaryListener dialog.
 */
package cc.quarovo.tdstock.activity;

import android.content.SharedPreferences;
import android.view.View;

import app.notification.SharedPrefsManager;
import logging.ErrorLogger;

public final class DismissNoticeClickListener implements View.OnClickListener {
    public final NewFeatureCallback callback;
    public final String noticeId;

    public DismissNoticeClickListener(NewFeatureCallback callback, String noticeId) {
        this.callback = callback;
        this.noticeId = noticeId;
    }

    @Override
    public final void onClick(View v) {
        SharedPreferences prefs = SharedPrefsManager.getMixInstance().prefs;
        // If the shared prefs are unavailable, the id is not saved and the same notice can appear
        // again on a later response.
        if (prefs != null) ErrorLogger.saveString(prefs, "PREFS_NEW_FEATURE_NOTICEID", noticeId);

        callback.activity.secondaryListener.dismiss();
    }
}
