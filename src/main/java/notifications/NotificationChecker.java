package notifications;

import android.app.NotificationManager;
import android.content.Context;

/** Tells whether the user lets this app show notifications (the system setting). */
public final class NotificationChecker {
    public final Context context;

    public NotificationChecker(Context context) {
        this.context = context;
    }

    public final boolean areNotificationsEnabled() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }
}
