package compat;

import android.app.Notification;

/** Shows the whole of bigText when the notification is expanded. */
public class BigTextStyle extends NotificationStyle {
    public CharSequence bigText;

    @Override
    void apply(NotificationBuilder builder, Notification.Builder platform) {
        platform.setStyle(new Notification.BigTextStyle().bigText(bigText));
    }
}
