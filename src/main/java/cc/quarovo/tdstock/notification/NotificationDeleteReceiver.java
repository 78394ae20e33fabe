/*
 * Listens for the app's notification-delete broadcast and passes the notification id carried in
 * the intent to NotificationDeleteUtil for removal. It also offers a lazily created shared
 * receiver instance.
 */
package cc.quarovo.tdstock.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.notification.utils.NotificationDeleteUtil;
import cc.quarovo.tdstock.tdpush.utils.TDLog;

public class NotificationDeleteReceiver extends BroadcastReceiver {

    public static NotificationDeleteReceiver instance;

    public static NotificationDeleteReceiver getReceiver() {
        if(instance == null) instance = new NotificationDeleteReceiver();
        return instance;
    }

    public NotificationDeleteReceiver() {
        TDLog.i(ClientConfig.LOG_TAG, "NotificationDeleteReceiver: register.");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The expected action is the string resource formatted with this package name, so
        // broadcasts meant for another package's copy of the action do not match.
        String notificationDeleteAction = String.format(context.getString(R.string.action_intent_notification_delete), context.getPackageName());

        if(!notificationDeleteAction.equals(intent.getAction())) return;

        String idStr = intent.getStringExtra(ClientConfig.PARAM_NOTIFICATION_ID);

        // A missing id, or one that is only whitespace, is ignored rather than passed on for
        // removal.
        if(idStr == null || idStr.trim().length() <= 0) return;

        NotificationDeleteUtil.RemoveNotification(context, idStr);
    }
}
