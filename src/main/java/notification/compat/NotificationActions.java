/*
 * Resets the semantic action on a notification action builder to NotificationConstants.NONE.
 */
package notification.compat;

import android.app.Notification;

public abstract class NotificationActions {
    /**
     * Notification.Action.Builder.setSemanticAction exists only from Android API 28, so callers
     * need that level.
     */
    public static void clearSemanticAction(Notification.Action.Builder builder) {
        builder.setSemanticAction(NotificationConstants.NONE);
    }
}
