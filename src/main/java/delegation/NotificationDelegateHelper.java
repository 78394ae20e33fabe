package delegation;

import android.app.NotificationManager;

/** Lets Google Play services post notifications for the app (proxy notifications), or stops it. */
public final class NotificationDelegateHelper {
    public static final String GMS_PACKAGE = "com.google.android.gms";

    private NotificationDelegateHelper() {
    }

    public static void setDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(GMS_PACKAGE);
    }

    public static void removeDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
