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

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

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
        SharedPrefsManager prefsManager = SharedPrefsManager.getNotificationInstance();
        prefsManager.init(context);
        ErrorLogger.putString(prefsManager.prefs, "notification.ids", NotificationDeleteUtil.vectorToStr(ids));
    }

    /** The side label of an order: "B" is buy, any other side sell. */
    public static String getSideLabel(Context context, String side) {
        return context.getString("B".equals(side) ? cc.quarovo.tdstock.R.string.trade_order_buy : cc.quarovo.tdstock.R.string.trade_order_sell);
    }

    /** An order can be cancelled until it ends: rejected ("3"), cancelled ("4") or received ("5"). */
    public static boolean isCancellable(String status) {
        return !("3".equals(status) || "4".equals(status) || "5".equals(status));
    }

    /** AES/CBC with a zero IV; mode is Cipher.ENCRYPT_MODE (1) or DECRYPT_MODE (2). */
    public static byte[] aesCrypt(byte[] data, byte[] key, int mode) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    /** Encrypts the UTF-8 text with aesCrypt and returns it in Base64. */
    public static String aesEncrypt(String text, String key) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        return Base64.encodeToString(aesCrypt(text.getBytes("UTF-8"), key.getBytes("UTF-8"), Cipher.ENCRYPT_MODE), Base64.NO_WRAP);
    }
}
