package compat;

import android.app.Notification;

/** A notification's expanded look, put on the platform builder when the notification is made. */
public abstract class NotificationStyle {
    abstract void apply(NotificationBuilder builder, Notification.Builder platform);
}
