package notification;

import android.content.Context;

/** The context a notification is built in, as app.push.ServiceBase reads it. */
public class NotificationBuilder {
    public final Context context;

    public NotificationBuilder(Context context) {
        this.context = context;
    }
}
