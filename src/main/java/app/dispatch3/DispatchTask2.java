/*
 * Runs one of three unrelated jobs picked by mode. Mode 0 forwards a session, a disconnect
 * listener and a flag to Session.t. Mode 1 stores the chart display preference and updates the
 * activity's on/off checkboxes. Every other mode configures the system notification delegate for
 * Firebase messaging and then completes a TaskCompletionSource. The fields are fixed at
 * construction, and the second constructor's caller must pair the mode with matching subject and
 * payload types, or run throws ClassCastException.
 */
package app.dispatch3;

import app.auth.PlatformCompat;
import app.dispatch2.TaskDispatcher;
import app.notification.SharedPrefsManager;

import logging.Logger2;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.util.Log;
import android.widget.CheckBox;

import cc.quarovo.tdstock.activity.groups.more.MoreSettingActivity;

import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.interfaces.ISession;

import delegation.NotificationDelegateHelper;
import tasks.TaskCompletionSource;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run; 0 is meant for the Session constructor.
     */
    public final int mode;
    public final Object subject;
    public final boolean flag;
    public final Object payload;

    /**
     * Sets mode 0 here: subject is the session and payload the listener.
     */
    public DispatchTask2(Session session, ISession.OnDisconnectListener listener, boolean closeAbruptly) {
        this.mode = 0;
        this.subject = session;
        this.payload = listener;
        this.flag = closeAbruptly;
    }

    /**
     * Mode 1 needs a MoreSettingActivity and a CheckBox; any other mode needs a Context and an
     * TaskCompletionSource completion.
     */
    public DispatchTask2(Context context, boolean flag, Object object, int mode) {
        this.mode = mode;
        this.subject = context;
        this.flag = flag;
        this.payload = object;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Session.t((Session)this.subject, (ISession.OnDisconnectListener)this.payload, this.flag);
                break;
            }
            case 1: {
                MoreSettingActivity moreSettingActivity = (MoreSettingActivity)this.subject;
                CheckBox checkBox = (CheckBox)this.payload;
                Logger2.log(moreSettingActivity.TAG, "ChkOnOffChartView=>iClickChart: " + this.flag);
                SharedPreferences prefs = SharedPrefsManager.getMixInstance().preferences;
                // This is false when no preferences instance exists or commit reports failure.
                // commit writes synchronously and returns whether the write succeeded.
                boolean isSettingStore = prefs != null
                        && prefs.edit().putBoolean("PREFERENCE_CHART_DISPLAY_METHOD", this.flag).commit();
                if (isSettingStore) {
                    // After a successful save, onCheckBox mirrors the stored flag and offCheckBox
                    // its opposite; for example, flag true checks "on" and unchecks "off".
                    if (this.flag) {
                        moreSettingActivity.onCheckBox.setChecked(true);
                        moreSettingActivity.offCheckBox.setChecked(false);
                        break;
                    }
                    moreSettingActivity.onCheckBox.setChecked(false);
                    moreSettingActivity.offCheckBox.setChecked(true);
                    break;
                }
                // On failure the checkboxes keep their state, and a TaskDispatcher in mode 9
                // wrapping the clicked checkbox is posted to the UI thread.
                moreSettingActivity.runOnUiThread(new TaskDispatcher(checkBox, 9));
                break;
            }
            default: {
                Context context = (Context)this.subject;
                TaskCompletionSource completion = (TaskCompletionSource)this.payload;
                // The finally block completes the task whether this returns early, finishes or
                // throws.
                try {
                    ApplicationInfo appInfo = context.getApplicationInfo();
                    // Work proceeds only when the binder caller's uid equals this app's uid;
                    // otherwise it logs and returns, still completing the task.
                    if (Binder.getCallingUid() != appInfo.uid) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                        return;
                    }
                    Context appContext = context.getApplicationContext();
                    // Falls back to the given context when there is no application context.
                    if (appContext == null) {
                        appContext = context;
                    }
                    SharedPreferences prefs = appContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    // Records that proxy notification setup ran; apply writes asynchronously.
                    edit.putBoolean("proxy_notification_initialized", true);
                    edit.apply();
                    NotificationManager notificationManager = (NotificationManager)PlatformCompat.getNotificationManager(context);
                    // true sets the delegate. false removes it only when the current delegate is
                    // com.google.android.gms, so any other package's delegate is left in place.
                    if (this.flag) {
                        NotificationDelegateHelper.setDelegate(notificationManager);
                    } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                        NotificationDelegateHelper.removeDelegate(notificationManager);
                    }
                } finally {
                    completion.trySetResult(null);
                }
            }
        }
    }
}
