/*
 * Helpers for the ad and notification-reminder features: building requests with session headers,
 * one shared HTTP client that presents a client certificate, and a dialog asking the user to turn
 * on notifications. getHttpClient builds the client once and calls configureSsl, which loads the
 * bundled PKCS12 store as both key and trust material through AdTrustManager(0) and restricts
 * hostnames with AdHostnameVerifier(0). Callers pair buildRequest with getHttpClient and an
 * asynchronous RealCall. The reminder dialog appears at most once per process and is gated by
 * system notification state, stored preferences and session state.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.base.SessionApplication;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.SplashActivity;

import app.diary.DialogClickHandler;

import app.dispatch.AlertList;

import app.util2.ComponentWrapper;

import connection.RealCall;

import okhttp.OkHttpClient;

import httpplatform.TlsPlatform;

import httputil.Util;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import logging.Logger2;

import app.notification.SharedPrefsManager;

import notifications.NotificationChecker;

import pages.PageAllInfo;

import android.app.AlertDialog;
import app.lornefen.AlertParams;

import callback.BodyCallback;

import app.task.AlertDialogBuilder;

import app.trade.SessionManager;

import app.ui.DismissClickListener;

public abstract class AdUtils {
    /**
     * Set by configureSsl from the bundled store; AdTrustManager in mode 0 delegates to it, so it
     * stays null until the first client is built.
     */
    public static X509TrustManager trustManager;
    public static volatile OkHttpClient defaultClient;
    /**
     * Built on first use by getHttpClient; volatile so the double-checked lock publishes a fully
     * built client.
     */
    public static volatile OkHttpClient client;
    /**
     * Set as the reminder dialog is built, which limits it to one showing per process; nothing in
     * this class resets it.
     */
    public static Boolean promptDismissed = Boolean.FALSE;

    /**
     * Does nothing for an empty or null action. The action is appended to the query without
     * encoding, and the response goes to a BodyCallback.
     */
    public static void postNotifyReminder(String action) {

        final BodyCallback helper = new BodyCallback(7);
        if (TextUtils.isEmpty(action)) {
            return;
        }

        final AlertList request = AdUtils.buildRequest("https://service-host.example/app/api/account/post_notify_reminder.php?tds_accno=" + ITDLApplication.instance.getAccountUserId() + "&action=" + action);
        final OkHttpClient client = getHttpClient(ITDLApplication.instance.getApplicationContext());
        final PageAllInfo build = request.build();
        new RealCall(client, build, false).enqueue(new ComponentWrapper(helper, 20));

    }

    // Smallest screen side below 600 dp counts as a small screen
    public static boolean isSmallScreen(SplashActivity activity) {

        Rect bounds;
        // API 30 and later read the maximum window bounds; older versions use the display's real
        // size. Both give physical pixels, including system bars.
        if (Build.VERSION.SDK_INT >= 30) {
            bounds = activity.getWindowManager().getMaximumWindowMetrics().getBounds();
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            bounds = new Rect(0, 0, point.x, point.y);
        }

        // The shorter side is taken, so the result doesn't depend on orientation.
        float fMin = Math.min(new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom).width(), new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom).height());
        float getResourceHeight = activity.getResources().getDisplayMetrics().density;

        // Dividing pixels by density gives dp. For example, 1080 px at density 3.0 is 360 dp and
        // counts as small, while 1600 px at density 2.0 is 800 dp and does not.
        return ((float) (fMin / getResourceHeight)) < 600.0f;
    }

    /**
     * Returns early if the dialog was already shown in this process, if notifications are already
     * enabled, or if the user asked not to be prompted again. Otherwise the dialog appears only
     * when the stored next-reminder time has passed or is absent, trading is not enabled, and the
     * stream client is not connected.
     */
    public static void showNotifyReminderDialog(final Activity activity, final Boolean isOptOut) {

        if (promptDismissed) {
            return;
        }

        if (new NotificationChecker(activity).areNotificationsEnabled()) {
            return;
        }

        // Both preference reads treat a null prefs object as unset: no DONT_PROMPT_AGAIN flag and
        // no reminder time.
        SharedPreferences dontPromptPrefs = SharedPrefsManager.getMixInstance().prefs;
        if (dontPromptPrefs == null || !dontPromptPrefs.getBoolean("DONT_PROMPT_AGAIN", false)) {
            SharedPreferences reminderPrefs = SharedPrefsManager.getMixInstance().prefs;
            String nextReminderTime = reminderPrefs == null ? null : reminderPrefs.getString("SERVICE_NEXT_REMINDER_TIME", null);

            // next stays true when no time is stored or it fails to parse, so a bad stored value
            // never blocks the prompt.
            boolean next = true;

            if (!TextUtils.isEmpty(nextReminderTime)) {
                try {
                    Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nextReminderTime);
                    if (parse != null) {
                        Date date = new Date(System.currentTimeMillis());
                        Logger2.debug("PostNotifyReminder", "nextReminderTime =" + nextReminderTime);
                        Logger2.debug("PostNotifyReminder", "currentTime = " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                        // The reminder is due once now is at or after the stored time; one second
                        // before the stored time gives next false.
                        next = !date.before(parse);
                        Logger2.debug("PostNotifyReminder", "expiryDate ? =" + !next);
                    }
                } catch (Exception e) {
                    Logger2.error("PostNotifyReminder", "expiryDate format error : " + e.getMessage());
                }
            }

            if (next && !SessionApplication.instance.isTradeEnabled() && !SessionApplication.instance.streamClient.isConnected()) {
                // The flag is set before the dialog is built, so the prompt isn't retried in this
                // process even if building it throws.
                promptDismissed = Boolean.TRUE;
                View inflate = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);
                TextView textView2 = inflate.findViewById(R.id.iii_title);
                TextView textView3 = inflate.findViewById(R.id.iii_message);
                // Title, message and button texts come from string resource ids.
                textView2.setText(2131886903);
                textView3.setText(2131886970);

                final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                ((AlertParams) builder.params).customView = inflate;
                // The positive and neutral buttons use DismissClickListener with different codes;
                // the negative one gets a DialogClickHandler carrying isOptOut and the activity.
                DismissClickListener positiveListener = new DismissClickListener(3);
                ((AlertParams) builder.params).positiveButtonText = ((AlertParams) builder.params).context.getText(2131886992);
                ((AlertParams) builder.params).positiveButtonListener = positiveListener;

                DialogClickHandler negativeListener = new DialogClickHandler(isOptOut, activity, 1);
                ((AlertParams) builder.params).negativeButtonText = ((AlertParams) builder.params).context.getText(2131886480);
                ((AlertParams) builder.params).negativeButtonListener = negativeListener;

                DismissClickListener neutralListener = new DismissClickListener(4);
                ((AlertParams) builder.params).neutralButtonText = ((AlertParams) builder.params).context.getText(2131886364);
                ((AlertParams) builder.params).neutralButtonListener = neutralListener;

                ((AlertParams) builder.params).cancelable = false;

                // AlertDialog buttons exist only once the dialog is shown, so the positive
                // button's colour is set after show(); an earlier getButton would return null.
                AlertDialog ad = builder.create();
                ad.show();
                ad.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE);
            }
        }
    }

    /**
     * The page reports its notification setting as on: nothing more is asked of the user (the off
     * case prompts to reload or to open the notification settings).
     */
    public static void onSettingEnabled(app.dispatch4.OlympicWebController view) {
    }

    /**
     * Tries the per-app notification settings screen with both the platform extras and the
     * app_package/app_uid extras. If starting it throws, the app details screen is opened instead,
     * and a failure there is not caught.
     */
    public static void openNotificationSettings(Activity activity) {
        String name = activity.getPackageName();
        int uid = activity.getApplicationInfo().uid;
        try {
            activity.startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                    .putExtra("android.provider.extra.APP_PACKAGE", name)
                    .putExtra("android.provider.extra.CHANNEL_ID", uid)
                    .putExtra("app_package", name)
                    .putExtra("app_uid", uid));
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent2 = new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent2);
        }
    }

    /**
     * Every request carries the session token, device id, OS release and device model. Release and
     * model are URL-encoded; the given URL is used unchanged.
     */
    public static AlertList buildRequest(String str) {
        boolean e4 = SessionManager.isSecondaryMode;
        AlertList request = new AlertList();
        request.url(str);
        request.header("fp_prog_ver", "1.16.5");
        request.header("fp_acc", SessionManager.getSessionToken());
        request.header("fp_language", "lang_cht");
        request.header("fp_os_version", URLEncoder.encode(Build.VERSION.RELEASE));
        request.header("fp_device_id", SessionManager.getDeviceId());
        request.header("fp_device_model", "and_" + URLEncoder.encode(Build.MODEL));
        return request;

    }

    /**
     * Builds key and trust material from one bundled PKCS12 store and installs them on the
     * builder, together with AdTrustManager(0) and AdHostnameVerifier(0). Any exception is printed
     * and swallowed. A failure before the socket factory is set leaves the builder's TLS settings
     * as they were; a failure after it leaves them partly changed.
     */
    public static void configureSsl(Context context, OkHttpClient.Builder builder) {
        try {
            InputStream openRawResource = context.getResources().openRawResource(R.raw.tdking_client_prod);

            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance("PKCS12");
                // The stream is closed in finally, whether or not loading the store succeeds.
                keyStore.load(openRawResource, "".toCharArray());
            } finally {
                openRawResource.close();
            }

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, "".toCharArray());

            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The same store also supplies the trust anchors, so server certificates are checked
            // against what it contains.
            trustManagerFactory.init(keyStore);

            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length == 0) {
                throw new NoSuchAlgorithmException("no trust manager found");
            }

            // Only the first manager is kept and cast to X509TrustManager; any other type throws
            // ClassCastException, which the catch below swallows.
            trustManager = (X509TrustManager) trustManagers[0];

            // The SSL context gets the wrapper rather than the raw manager; in mode 0 the wrapper
            // forwards to the trustManager assigned just above.
            AdTrustManager adTrustManager = new AdTrustManager(0);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(keyManagerFactory.getKeyManagers(), new TrustManager[]{adTrustManager}, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // routeDatabase is reset whenever the factory or trust manager differs from the
            // builder's current one. AdTrustManager doesn't override equals, so a new instance
            // never matches and the reset happens on every call.
            if (!sslSocketFactory.equals(builder.sslSocketFactoryOrNull) || !adTrustManager.equals(builder.x509TrustManagerOrNull)) {
                builder.routeDatabase = null;
            }
            builder.sslSocketFactoryOrNull = sslSocketFactory;

            TlsPlatform span = TlsPlatform.current;
            // The chain cleaner is built from the same trust manager, so chains are cleaned
            // against the same anchors used to verify them.
            builder.certificateChainCleaner = TlsPlatform.current.buildChainCleaner(adTrustManager);
            builder.x509TrustManagerOrNull = adTrustManager;

            AdHostnameVerifier adHostnameVerifier = new AdHostnameVerifier(0);
            // AdHostnameVerifier also compares by identity, so this reset runs on every call as
            // well.
            if (!adHostnameVerifier.equals(builder.hostnameVerifier)) {
                builder.routeDatabase = null;
            }
            builder.hostnameVerifier = adHostnameVerifier;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the volatile field builds one client per process; only the context
     * from the first call is used.
     */
    public static OkHttpClient getHttpClient(Context context) {
        if (client == null) {
            synchronized (AdUtils.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // 15 * 1000 ms gives a 15-second connect timeout, and the same value, passed
                    // through Util.checkDuration, becomes the overall call timeout.
                    long j = (long) (15 * 1000);
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                    builder.connectTimeout(j, timeUnit);
                    builder.callTimeout = Util.checkDuration("timeout", j, timeUnit);

                    // If configureSsl fails, the client is still built and cached with whatever
                    // TLS settings the builder holds, and it isn't rebuilt later.
                    AdUtils.configureSsl(context, builder);

                    client = new OkHttpClient(builder);
                }
            }
        }

        return client;
    }

}
