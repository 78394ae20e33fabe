/*
 * Shared constants for the notification client: a count limit, the notification-id intent extra
 * key, and the log tag.
 */
package cc.quarovo.tdstock.notification;

public abstract class ClientConfig {

    public final static int MAX_NOTIFICATION_COUNT = 50;

    public final static String PARAM_NOTIFICATION_ID = "param.notification.id";

    public final static String LOG_TAG = "NotificationClientManager";
}
