/*
 * Gathers notification settings, partly in its public fields and partly in a platform Notification
 * used as storage, then copies them all into a platform Notification.Builder on build. Setters
 * return this for chaining. The style, if any, is applied last, so it can override the content
 * views. After build, the flags collected in notification are ORed onto the result, so flags set
 * directly there survive.
 */
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Collects a notification's settings in public fields, the platform Notification's own fields in
 * notification, and makes the Notification with the platform builder on the given channel.
 */
public class NotificationBuilder {
    /**
     * 5 * 1024 = 5120 characters.
     */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public RemoteViews contentView;
    public RemoteViews smallContentView;
    public Bitmap largeIcon;
    public int priority;
    public int visibility;
    public NotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The time defaults to construction time; build passes it to setWhen unless it is changed
        // first.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /** Cuts text longer than 5120 characters, as the platform keeps no more. */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public NotificationBuilder setSound(Uri sound) {
        notification.sound = sound;
        // Setting a sound also resets the stream type and attaches notification-usage audio
        // attributes; build passes those attributes together with the sound.
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        notification.audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        if (autoCancel) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            // Clears only the auto-cancel bit, so other flags are kept.
            notification.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    public NotificationBuilder setStyle(NotificationStyle style) {
        this.style = style;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        // Notification.Builder with a channel id needs API 26 or later. Title and text go in as
        // given; limitLength is not applied here.
        Notification.Builder b = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setTicker(notification.tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setPriority(priority)
                .setVisibility(visibility);
        // Without a sound, neither a sound nor the audio attributes are passed to the platform
        // builder.
        if (notification.sound != null) {
            b.setSound(notification.sound, notification.audioAttributes);
        }
        if (largeIcon != null) {
            b.setLargeIcon(largeIcon);
        }
        // Set as the collapsed custom view. A CustomViewStyle applied below replaces it with
        // smallContentView, when that is set, and puts contentView in the expanded view instead.
        if (contentView != null) {
            b.setCustomContentView(contentView);
        }
        if (style != null) {
            // Applied after all other settings, so the style's choices win over them.
            style.apply(this, b);
        }
        Notification n = b.build();
        // Only adds bits: flags that the platform builder set stay set, and flags collected in
        // notification with no builder setter still reach the result.
        n.flags |= notification.flags;
        return n;
    }
}
