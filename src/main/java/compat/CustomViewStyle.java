package compat;

import android.app.Notification;

/**
 * Puts the builder's own views inside the system's frame: contentView expanded, smallContentView
 * collapsed.
 */
public class CustomViewStyle extends NotificationStyle {
    @Override
    void apply(NotificationBuilder builder, Notification.Builder platform) {
        platform.setStyle(new Notification.DecoratedCustomViewStyle());
        if (builder.smallContentView != null) {
            platform.setCustomContentView(builder.smallContentView);
        }
        if (builder.contentView != null) {
            platform.setCustomBigContentView(builder.contentView);
        }
    }
}
