/*
 * Static wrappers over Notification.Builder and NotificationChannel calls for the channel-based
 * notification API. The fallback-channel lookup and the fallback-channel creation use the same
 * channel id, so a channel created by createFallbackChannel is the one getFallbackChannel finds.
 */
package trading.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public abstract class NotificationHelper {

    public static Notification.Builder setBadgeIconNone(Notification.Builder builder) {
        // Badge icon type 0 is BADGE_ICON_NONE.
        return builder.setBadgeIconType(0);
    }

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        // Returns null when no channel with this id exists yet.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setGroupAlertAll(Notification.Builder builder) {
        // Value 0 is GROUP_ALERT_ALL, so every notification in a group may alert.
        builder.setGroupAlertBehavior(0);
    }

    public static Notification.Builder clearSettingsText(Notification.Builder builder) {
        return builder.setSettingsText(null);
    }

    public static Notification.Builder clearShortcutId(Notification.Builder builder) {
        return builder.setShortcutId(null);
    }

    public static Notification.Builder clearTimeout(Notification.Builder builder) {
        return builder.setTimeoutAfter(0);
    }
}
