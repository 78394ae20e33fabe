/*
 * Collects static one-line wrappers around platform calls: permission checks and requests, a
 * system service lookup, and builder setters for keystore keys, media descriptions, text layouts
 * and StrictMode thread policies. None of them keeps state; each result comes straight from the
 * forwarded platform call.
 */
package app.ui;

import android.content.Context;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.StrictMode;
import android.os.UserManager;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

import cc.quarovo.tdstock.activity.RealtimeStockActivity;

import trading.ui.BaseTradeActivity;

abstract public class PermissionUtils {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, as given by
     * Context.checkSelfPermission.
     */
    public static int checkUpdateStatsPermission(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }

    public static Object getUserManager(Context context) {
        return context.getSystemService(UserManager.class);
    }

    /**
     * Returns the same builder for chaining; a key built from it requires user authentication
     * before use.
     */
    public static KeyGenParameterSpec.Builder requireUserAuthentication(KeyGenParameterSpec.Builder builder) {
        return builder.setUserAuthenticationRequired(true);
    }

    /**
     * Sets a 256-bit key size on the builder and returns it for chaining.
     */
    public static KeyGenParameterSpec.Builder applyKeySize256(KeyGenParameterSpec.Builder builder) {
        return builder.setKeySize(256);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }

    public static void applyTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }

    /**
     * Returns true when the system suggests explaining the need for notifications before asking
     * again; a matching overload exists for the trade activity type.
     */
    public static boolean shouldShowPostNotificationsRationale(RealtimeStockActivity activity) {
        return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
    }

    public static boolean shouldShowPostNotificationsRationale(BaseTradeActivity activity) {
        return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
    }

    public static int checkPostNotificationsPermission(RealtimeStockActivity activity) {
        return activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS");
    }

    public static int checkPostNotificationsPermission(BaseTradeActivity activity) {
        return activity.checkSelfPermission("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Request code 100 is the value the activity's onRequestPermissionsResult receives for this
     * request.
     */
    public static void requestPostNotificationsPermission(RealtimeStockActivity activity, String[] permissions) {
        activity.requestPermissions(permissions, 100);
    }
}
