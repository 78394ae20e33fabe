package app.cache2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.d_2;

import app.callback.DispatchCallback;

import app.notification.SharedPrefsManager;
import cc.quarovo.tdstock.notification.utils.NotificationDeleteUtil;
import logging.ErrorLogger;

import java.util.Vector;

/**
 * The app's shared static helpers and activity result launchers.
 */
public final class ActivityLaunchers {

    /** The callback waiting for the next launcher result (the picked or captured image). */
    public static ActivityResultCallback pendingCallback;
    /** Takes a picture into the uri it is launched with; answers true when one was taken. */
    public static ActivityResultLauncher takePictureLauncher;
    /** Gets content of a MIME type (Trade_MyAccountActivity registers it; the picker launches it). */
    public static d_2 pickerLauncher;
    /** The trading screens' login and redirect launchers (BaseTradeActivity registers them). */
    public static d_2 loginLauncher, redirectLauncher;
    /** Trade_MyAccountActivity's launchers: an activity for a result, and the media permission request. */
    public static d_2 permissionLauncher, mediaPermissionLauncher;

    /**
     * Opens the camera for a web page's file chooser: a kind 8 DispatchCallback makes the image
     * file and launches takePictureLauncher when the camera may be used; else callback gets null.
     */
    public static void startCapture(Context context, Activity activity, ActivityResultCallback callback) {
        boolean allowed = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        new DispatchCallback(8, callback, context).onActivityResult(Boolean.valueOf(allowed));
    }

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
