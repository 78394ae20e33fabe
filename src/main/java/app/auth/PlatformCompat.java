/*
 * Thin static wrappers that call platform APIs directly, each passing its arguments through. They
 * cover StaticLayout.Builder setup, notification action builders, LayerDrawable layer placement,
 * KeyGenParameterSpec builders and NotificationManager lookup. Callers keep the Builder they
 * obtain and pass it to the setters, which change it in place.
 */
package app.auth;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class PlatformCompat {

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence charSequence, int end, TextPaint textPaint, int width) {
        // The text range always starts at index 0 and ends at end, so only a prefix of
        // charSequence can be laid out.
        return StaticLayout.Builder.obtain(charSequence, 0, end, textPaint, width);
    }

    public static void setIncludePad(StaticLayout.Builder builder, boolean includePad) {
        builder.setIncludePad(includePad);
    }

    public static void setAlignment(StaticLayout.Builder builder, Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setHyphenationFrequency(StaticLayout.Builder builder, int hyphenationFrequency) {
        builder.setHyphenationFrequency(hyphenationFrequency);
    }

    public static void setLineSpacing(StaticLayout.Builder builder, float spacingAdd, float spacingMult) {
        builder.setLineSpacing(spacingAdd, spacingMult);
    }

    public static void setMaxLines(StaticLayout.Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt where) {
        builder.setEllipsize(where);
    }

    public static Notification.Action.Builder newActionBuilder(Icon icon, CharSequence title, PendingIntent pendingIntent) {
        return new Notification.Action.Builder(icon, title, pendingIntent);
    }

    public static String getInvalidatedMessage(KeyPermanentlyInvalidatedException exception) {
        return exception.getMessage();
    }

    public static void setLayerGravity(LayerDrawable drawable) {
        // Only layer index 1, the second layer, is centered; layer 0 keeps its own gravity.
        drawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable drawable, int width, int height) {
        // Sizes layer index 1, the same layer setLayerGravity centers.
        drawable.setLayerSize(1, width, height);
    }

    public static KeyGenParameterSpec.Builder newKeyGenSpecBuilder(String keyAlias) {
        // Purpose 3 is KeyProperties.PURPOSE_ENCRYPT (1) combined with PURPOSE_DECRYPT (2), so the
        // key serves both directions.
        return new KeyGenParameterSpec.Builder(keyAlias, 3);
    }

    public static Object getNotificationManager(Context context) {
        // Returned as Object, so callers must cast to NotificationManager; the class-based
        // getSystemService needs API 23.
        return context.getSystemService(NotificationManager.class);
    }

    public static Object getNotificationManager(FirebaseMessagingService service) {
        return service.getSystemService(NotificationManager.class);
    }
}
