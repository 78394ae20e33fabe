package app.cache2;

import android.content.Context;

import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.notification.utils.NotificationDeleteUtil;
import logging.ErrorLogger;

import java.util.Vector;

/**
 * The app's shared static helpers and activity result launchers.
 */
public final class ActivityLaunchers {

    /**
     * Drops a "notificationId=drawerId" key from the posted notifications' list and saves the
     * rest under "notification.ids", where the notification manager reads it.
     */
    public static void removeId(Context context, Vector<String> ids, String key) {
        ids.removeElement(key);
        SharedPrefsManager prefsManager = SharedPrefsManager.getInstance();
        prefsManager.init(context);
        ErrorLogger.putString(prefsManager.prefs, "notification.ids", NotificationDeleteUtil.vectorToStr(ids));
    }
}
