/*
 * Saves the notification screen's checkbox state as the IS_TV_MODE preference each time the linked
 * view is clicked.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import app.notification.SharedPrefsManager;

import cc.quarovo.tdstock.activity.NotificationRecordActivity;

public final class TvModeClickListener implements View.OnClickListener {
    public final NotificationRecordActivity activity;

    public TvModeClickListener(NotificationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NotificationRecordActivity activity = this.activity;
        int MODE_DEFAULT = NotificationRecordActivity.DEFAULT_MODE;
        SharedPrefsManager manager = SharedPrefsManager.getMixInstance();
        boolean isChecked = activity.checkBox.isChecked();
        SharedPreferences sharedPreferences = manager.prefs;
        // When no preferences are available, the click is ignored and nothing is stored.
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // commit writes synchronously on the calling thread, and its boolean result is
            // discarded.
            editor.putBoolean("IS_TV_MODE", isChecked).commit();
        }
    }
}
