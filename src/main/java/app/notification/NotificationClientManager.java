/*
 * Shows one incoming push message as a system notification and performs the bookkeeping around it.
 * showNotification reads the user's sound, voice and vibrate settings through SharedPrefsManager,
 * turns them into a channel ID with buildChannelId, and on Android 8.0+ replaces any channel left
 * from another version tag before creating the current one. It then builds the notification with
 * tap and delete intents, keeps a comma-joined list of shown notification IDs in the notification
 * preferences (dropping the oldest once 50 are listed), posts it, acknowledges the message through
 * the PushClient, and may play a voice clip. Type "9" trading messages carry a JSON payload that
 * is parsed first, and their message id is handed to a background task. A static field shared by
 * all instances records which context the shared delete receiver was registered on.
 */
package app.notification;

import app.base.ProtocolUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.datastore.preferences.protobuf.M_2;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.SplashActivity;
import cc.quarovo.tdstock.trading.Trade_MessageNotificationActivity;

import app.tasks.TaskRunnable;

import push2.PushClient;

import app.cache2.ActivityLaunchers;

import logging.AppLog;
import page.PageAllInfo;
import cc.quarovo.tdstock.notification.NotificationDeleteReceiver;
import cc.quarovo.tdstock.notification.utils.NotificationDeleteUtil;
import logging.ErrorLogger;

import java.util.Calendar;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import compat.BigTextStyle;
import compat.NotificationBuilder;
import compat.CustomViewStyle;

import core.compat.ReceiverCompat;

/**
 * Bound to one Context for its lifetime; create it with a context and call showNotification once
 * per received push.
 */
public final class NotificationClientManager {
    public final Context context;
    public final NotificationManager notificationManager;
    /**
     * Seeded with the current time; it supplies both the PendingIntent request code and the
     * notification ID for every notification shown.
     */
    public final Random random = new Random(System.currentTimeMillis());
    /** The context that the shared delete receiver was last registered on. */
    private static Context deleteReceiverContext;

    /**
     * Resolves the NotificationManager once, so every later cancel, notify and channel call goes
     * through the same service.
     */
    public NotificationClientManager(Context context) {
        Calendar.getInstance();
        this.context = context;
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // Generate the NotificationChannel ID
    public static String buildChannelId(String soundType, String versionTag) {
        // Every user setting that affects sound or vibration is part of the ID, so changing a
        // setting yields a different channel; Android does not let an app change a channel's sound
        // or vibration after creation. Example: soundType "0", voice off, price sound "_DEFAULT",
        // vibrate on, tag "3.7.3" gives "price_system__DEFAULT_Sound.0_Vibrate.true_3.7.3".
        String baseName;
        // Only "0" selects the price-sound settings; any other soundType, including null, uses the
        // "other" sound setting.
        if ("0".equals(soundType)) {
            if (SharedPrefsManager.getInstance().isVoiceEnabled()) {
                baseName = "price_voice";
            } else {
                baseName = "price_system_" + SharedPrefsManager.getInstance().getPriceSound();
            }
        } else {
            baseName = "other_system_" + SharedPrefsManager.getInstance().getOtherSound();
        }

        String channelId = baseName
                + "_Sound." + soundType
                + "_Vibrate." + SharedPrefsManager.getInstance().isVibrateEnabled()
                + "_" + versionTag;

        AppLog.debug("NotificationClientManager", "channelId=" + channelId);
        return channelId;
    }

    /**
     * Runs the whole pipeline in order: the enable check, trading payload parsing, channel setup,
     * notification defaults and views, trimming the ID list, intents, saving the ID, posting,
     * acking, voice playback and background trading work.
     */
    public final void showNotification(PageAllInfo pageInfo, PushClient pluginInstance) {
        // Check if notifications are enabled
        SharedPreferences sharedPreferences = SharedPrefsManager.getNotificationInstance().prefs;
        // Missing notification preferences count as enabled, and so does an absent key.
        boolean isEnabled = (sharedPreferences == null) || sharedPreferences.getBoolean("PREFS_ONOFF_NOTIFICATION", true);
        // Trading messages (type "9") ignore the on/off switch. Any other message returns here
        // with nothing posted and no ack sent.
        if (!isEnabled && !"9".equals((String) pageInfo.messageTypeId)) {
            return;
        }

        String title = "";
        String body = "";
        String tradeType = "";
        // For trading messages pageInfo.title holds JSON. The alert body replaces the title, and
        // the TDKS id replaces pageInfo.messageId. If parsing fails partway, fields assigned
        // before the failure keep their new values, and the method continues with whatever was
        // set.
        if ("9".equals((String) pageInfo.messageTypeId)) {
            try {
                AppLog.debug("NotificationClientManager", (String) pageInfo.title);
                JSONObject jSONObject = new JSONObject((String) pageInfo.title);
                body = jSONObject.getJSONObject("aps").getJSONObject("alert").getString("body");
                pageInfo.title = body;
                AppLog.debug("NotificationClientManager", "Checked trading push json format");
                title = jSONObject.getJSONObject("aps").getJSONObject("alert").getString("title");
                tradeType = jSONObject.getJSONObject("TDKS").getString("type");
                pageInfo.messageId = jSONObject.getJSONObject("TDKS").getString("id");
                AppLog.debug("NotificationClientManager", "running: " + !ITDLApplication.instance.appExited
                        + ", active: " + ITDLApplication.instance.isAppInForeground());
                if (!ITDLApplication.instance.appExited && ITDLApplication.instance.isAppInForeground()) {
                    AppLog.debug("NotificationClientManager", "title: " + title
                            + "\nmessage: " + body);
                }
            } catch (Exception e) {
                AppLog.error("NotificationClientManager", "TDKing: " + e.getMessage(), e);
            }
        }
        // Read only after the trading rewrite, so for type "9" the notification title is the alert
        // body, not the raw JSON.
        String notificationTitle = (String) pageInfo.title;
        String notificationSound = (String) pageInfo.sound;
        String messageId = (String) pageInfo.messageId;
        String messageTypeId = (String) pageInfo.messageTypeId;

        AppLog.debug("NotificationClientManager", "notificationTitle=" + notificationTitle);
        AppLog.debug("NotificationClientManager", "notificationSound=" + notificationSound);
        AppLog.debug("NotificationClientManager", "notificationMessageId=" + messageId);
        AppLog.debug("NotificationClientManager", "notificationMessageTypeId=" + messageTypeId);

        // Build the Notification Channel ID
        String persistedChannelId = buildChannelId(notificationSound, "3.7.3");
        // Create a NotificationChannel (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Read the version stored for this channel ID; if it differs, delete the channel built for that version.
            String oldChannelId = SharedPrefsManager.getDefaultInstance().prefs.getString(persistedChannelId, "");
            // The stored tag is looked up under the current channel ID, so a channel for these
            // settings created under a different tag is deleted before the current one is created.
            if (!"3.7.3".equals(oldChannelId)) {
                String deletedChannelId = buildChannelId(notificationSound, oldChannelId);
                notificationManager.deleteNotificationChannel(deletedChannelId);
                AppLog.info("NotificationClientManager", "deleteNotificationChannel: " + deletedChannelId);
            }

            String channelName = context.getString(R.string.tdk_msg_message_alert_title);

            // The suffix follows the same branches as buildChannelId, so the visible channel name
            // reflects the same voice and sound settings as its ID.
            String channelSuffix;
            if ("0".equals(notificationSound)) {
                if (SharedPrefsManager.getInstance().isVoiceEnabled()) {
                    channelSuffix = "voice";
                } else {
                    channelSuffix = "system_" + SharedPrefsManager.getInstance().getPriceSound();
                }
            } else {
                channelSuffix = "system_other_" + SharedPrefsManager.getInstance().getOtherSound();
            }
            channelName = ProtocolUtils.appendAll(new StringBuilder().append(channelName).append(channelSuffix),
                    SharedPrefsManager.getInstance().isVibrateEnabled() ? "_Vibrate_" : "_", "3.7.3");
            // High importance lets the notification appear as a heads-up alert on Android 8.0+.
            NotificationChannel notificationChannel = new NotificationChannel(persistedChannelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.setDescription(persistedChannelId);

            notificationChannel.enableLights(true);

            // The channel sound follows the settings. Voice uses the bundled raw clip. "_DEFAULT"
            // uses the system notification sound. "_EMPTY" means no sound and also turns lights
            // off. Any other value is parsed as a sound URI.
            if ("0".equals(notificationSound)) {
                if (SharedPrefsManager.getInstance().isVoiceEnabled()) {
                    try {
                        Uri notificationSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msp210);
                        // Reuses the channel's current audio attributes, so only the sound URI
                        // changes.
                        notificationChannel.setSound(notificationSoundUri, notificationChannel.getAudioAttributes());
                        AppLog.info("NotificationClientManager", "Sound: " + notificationSoundUri);
                    } catch (Exception e) {
                        AppLog.warn("NotificationClientManager", "Sound: " + e.toString());
                    }
                } else {
                    String systemSound = SharedPrefsManager.getInstance().getPriceSound();
                    Uri uri;
                    // Default system sound
                    if (systemSound.equals("_DEFAULT")) {
                        uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        notificationChannel.setSound(uri, notificationChannel.getAudioAttributes());
                    }
                    // Silent
                    else if (systemSound.equals("_EMPTY")) {
                        notificationChannel.setSound(null, notificationChannel.getAudioAttributes());
                        notificationChannel.enableLights(false);
                    }
                    // Custom sound
                    else {
                        uri = Uri.parse(systemSound);
                        notificationChannel.setSound(uri, notificationChannel.getAudioAttributes());
                    }
                }
            } else {
                String systemSound = SharedPrefsManager.getInstance().getOtherSound();
                Uri uri;
                // Default system sound
                if (systemSound.equals("_DEFAULT")) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    notificationChannel.setSound(uri, notificationChannel.getAudioAttributes());
                }
                // Silent
                else if (systemSound.equals("_EMPTY")) {
                    notificationChannel.setSound(null, notificationChannel.getAudioAttributes());
                    notificationChannel.enableLights(false);
                }
                // Custom sound
                else {
                    uri = Uri.parse(systemSound);
                    notificationChannel.setSound(uri, notificationChannel.getAudioAttributes());
                }
            }

            notificationChannel.enableVibration(SharedPrefsManager.getInstance().isVibrateEnabled());

            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // The channel is created first, and then the current tag is stored under its ID, so
            // the next call with the same settings finds "3.7.3" and deletes nothing.
            notificationManager.createNotificationChannel(notificationChannel);
            SharedPrefsManager.getDefaultInstance().edit().putString(persistedChannelId, "3.7.3").apply();
        }

        // Build the notification
        NotificationBuilder nb = new NotificationBuilder(context, persistedChannelId);
        // Builds the defaults bitmask that applies before Android 8.0, where channel settings do
        // not exist. DEFAULT_SOUND is set only for "_DEFAULT"; the voice and custom-URI cases set
        // their sound explicitly through nb.setSound instead.
        int DEFAULT;
        if ("0".equals(notificationSound)) {
            if (SharedPrefsManager.getInstance().isVoiceEnabled()) {
                try {
                    Uri notificationSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msp210);
                    AppLog.info("NotificationClientManager", "Sound: " + notificationSoundUri);
                    nb.setSound(notificationSoundUri);
                } catch (Exception e) {
                    AppLog.warn("NotificationClientManager", "Sound: " + e.toString());
                }
                DEFAULT = Notification.DEFAULT_LIGHTS; //voice sound
            } else {
                String systemSound = SharedPrefsManager.getInstance().getPriceSound();
                if (systemSound.equals("_DEFAULT")) {
                    DEFAULT = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND; //default sound;
                }
                // Silent
                else if (systemSound.equals("_EMPTY")) {
                    DEFAULT = Notification.DEFAULT_LIGHTS; //silent;
                }
                // Custom sound
                else {
                    nb.setSound(Uri.parse(systemSound));
                    DEFAULT = Notification.DEFAULT_LIGHTS; //customized sound
                }
            }
        } else {
            String systemSound = SharedPrefsManager.getInstance().getOtherSound();
            if (systemSound.equals("_DEFAULT")) {
                DEFAULT = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND; //default sound;
            }
            // Silent
            else if (systemSound.equals("_EMPTY")) {
                DEFAULT = Notification.DEFAULT_LIGHTS; //silent;
            }
            // Custom sound
            else {
                nb.setSound(Uri.parse(systemSound));
                DEFAULT = Notification.DEFAULT_LIGHTS; //customized sound
            }
        }
        if ((SharedPrefsManager.getInstance().isVibrateEnabled())) { //enable vibration
            // Example: price sound "_DEFAULT" with vibrate on gives DEFAULT_LIGHTS | DEFAULT_SOUND
            // | DEFAULT_VIBRATE.
            DEFAULT = DEFAULT | Notification.DEFAULT_VIBRATE; // Vibration
        }
        nb.notification.defaults = DEFAULT;
        nb.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        nb.notification.tickerText = NotificationBuilder.limitLength(notificationTitle);
        // Tapping the notification dismisses it.
        nb.setAutoCancel(true);
        nb.priority = Notification.PRIORITY_MAX;
        nb.visibility = Notification.VISIBILITY_PUBLIC;
        nb.notification.when = System.currentTimeMillis();
        nb.notification.icon = 2131231155;

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.widget_notifyicon);
        nb.setLargeIcon(largeIcon);

        // Set the notification title
        if ("9".equals((String) pageInfo.messageTypeId)) {
            nb.contentTitle = NotificationBuilder.limitLength(notificationTitle);
            BigTextStyle style = new BigTextStyle();
            style.bigText = NotificationBuilder.limitLength(notificationTitle);
            nb.setStyle(style);
        } else {
            nb.contentTitle = NotificationBuilder.limitLength(notificationTitle);
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.dmsg_notification_remote_view);
            contentView.setTextViewText(R.id.dmsg_notification_title, notificationTitle);
            RemoteViews contentSmallView = new RemoteViews(context.getPackageName(), R.layout.dmsg_notification_collapsed);
            contentSmallView.setTextViewText(R.id.dmsg_notification_title, notificationTitle);
            nb.setStyle(new CustomViewStyle());
            nb.contentView = contentView;
            nb.smallContentView = contentSmallView;
        }

        // Check that messageId and messageTypeId are valid
        if (messageId == null || "".equals(messageId.trim())) {
            messageTypeId = "2";
            messageId = "";
        } else if (messageTypeId == null || "".equals(messageTypeId.trim())) {
            messageTypeId = "2";
        }

        // Remove old notifications
        try {
            String prefsKeyValue = SharedPrefsManager.getNotificationInstance().getNotificationIds(context);
            AppLog.debug("NotificationClientManager", "PrefsKeyValue: " + prefsKeyValue);
            Vector<String> time = NotificationDeleteUtil.strToVector(prefsKeyValue);
            if (time != null) {
                int currentCount = time.size();
                boolean isMaxReach = currentCount >= 50;
                AppLog.debug("NotificationClientManager", "Current Notification Count:" + currentCount + ", If has 50 item: " + isMaxReach);
                if (isMaxReach) {
                    String firstNKeyID = "";
                    try {
                        // firstElement throws on an empty vector; the exception is swallowed,
                        // leaving "", so nothing is cancelled.
                        firstNKeyID = time.firstElement();
                    } catch (Exception e2) {
                    }
                    AppLog.info("NotificationClientManager", "Pref-Find firstNKeyID: " + firstNKeyID);
                    String firstNotificationId = "";
                    if ((firstNKeyID != null) && firstNKeyID.trim().length() > 0) {
                        firstNotificationId = firstNKeyID.substring(0, firstNKeyID.indexOf("="));
                        AppLog.info("NotificationClientManager", "Pref-Find firstNotificationId(will be cancel it): " + firstNotificationId);
                        notificationManager.cancel(Integer.parseInt(firstNotificationId));
                        ActivityLaunchers.removeId(context, time, firstNKeyID);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.warn("NotificationClientManager", "Exception: " + e.toString());
            e.printStackTrace();
        }

        // Build the pending tap intent (navigate to the app)
        Intent notificationIntent = null;
        // Trading messages open the trade activity as a new task, with existing instances above it
        // cleared. Other messages open SplashActivity with a push marker.
        if ("9".equals((String) pageInfo.messageTypeId)) {
            notificationIntent = new Intent(context, Trade_MessageNotificationActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            notificationIntent = new Intent(context, SplashActivity.class);
            notificationIntent.putExtra("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", true);
        }

        if ("9".equals((String) pageInfo.messageTypeId)) {
            notificationIntent.putExtra("push", true);
            notificationIntent.putExtra("Type", tradeType);
            notificationIntent.putExtra("MessageId", messageId);
        } else {
            notificationIntent.putExtra("message.id", messageId);
            notificationIntent.putExtra("message.type.id", messageTypeId);
            // Non-trading taps carry the fixed notification value "0=", not the random ID
            // generated below.
            notificationIntent.putExtra("param.notification.id", "0=");
        }

        // Build the pending delete intent (when the notification is deleted, remove the corresponding notification ID from the list)
        String deleteNotificationAction = String.format(context.getString(R.string.tdk_delete_notification_filter_template), context.getPackageName());
        // One receiver instance is shared across calls and registered once per context for the
        // delete action.
        if (NotificationDeleteReceiver.instance == null) {
            NotificationDeleteReceiver notificationDeleteReceiver = new NotificationDeleteReceiver();
            AppLog.info("NotificationClientManager", "NotificationDeleteReceiver: register.");
            NotificationDeleteReceiver.instance = notificationDeleteReceiver;
        }
        // Registration depends on context identity: a different context instance registers the
        // shared receiver again, while repeated calls with the same context register it only once.
        if (deleteReceiverContext != context) {
            deleteReceiverContext = context;
            // Listen for and receive the match specified actions in given intent filter.
            ReceiverCompat.registerReceiverCompat(context, NotificationDeleteReceiver.instance, new IntentFilter(deleteNotificationAction));
        }
        // The requestCode field is used to identify the PendingIntent.
        int requestCode = random.nextInt();
        // Generate a random notificationId
        int notificationId = random.nextInt();

        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Save the notification ID (persist)
        String notificationValue = notificationId + "=";
        Intent deleteNotificationIntent = new Intent();
        deleteNotificationIntent.setAction(deleteNotificationAction);
        deleteNotificationIntent.putExtra("param.notification.id", notificationValue);
        deleteNotificationIntent.setPackage(context.getPackageName());

        // Generate the new KeyID string
        String appExistNotificationIds = SharedPrefsManager.getNotificationInstance().getNotificationIds(context);
        String newKeyIDString;
        // If the new ID is already contained in the old string, move it to the end (the most recent position)
        if ("".equals(appExistNotificationIds)) {
            newKeyIDString = notificationValue; //If nothing has exist, set the current value
        } else {
            Vector<String> timeVector = NotificationDeleteUtil.strToVector(appExistNotificationIds);
            if (timeVector.contains(notificationValue)) {
                timeVector.removeElement(notificationValue);
                timeVector.add(notificationValue);
                newKeyIDString = NotificationDeleteUtil.vectorToStr(timeVector);
            } else {
                newKeyIDString = M_2.p(appExistNotificationIds, ",", notificationValue); //Else append the value to the end of whole string.
            }
        }
        SharedPrefsManager prefsManager = SharedPrefsManager.getNotificationInstance();
        // The prefs are initialised before writing, since the manager may not have loaded them
        // yet.
        if (prefsManager.prefs == null) {
            prefsManager.init(context);
        }
        // The list is saved before notify, so the ID stays listed even if posting below fails.
        ErrorLogger.putString(prefsManager.prefs, "notification.ids", newKeyIDString);

        // This reuses the activity's request code; a broadcast and an activity PendingIntent are
        // distinct types, so they do not replace each other.
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context, requestCode, deleteNotificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        nb.contentIntent = pendingIntent;
        // Delete intent, fired when the notification is swiped away
        nb.notification.deleteIntent = pendingDeleteIntent;

        try {
            // A posting failure is only logged; the ack and the later steps still run.
            notificationManager.notify(notificationId, nb.build());
        } catch (Exception e1) {
            AppLog.error("NotificationClientManager", "notify: " + e1.getMessage(), e1);
        }

        // Send ack2 for this push message
        if (pluginInstance != null) {
            // The ack uses the key id, not the messageId derived above.
            String messageId2 = (String) pageInfo.keyId;
            try {
                pluginInstance.sendMessage("{\"mt\":\"ak2\",\"id\":\"" + messageId2 + "\"}");
            } catch (Exception e2) {
                AppLog.error(PushClient.TAG, "sendAck2: " + e2.getMessage(), e2);
            }
        }

        // The voice clip plays only when voice is enabled and the message asks for it with play
        // "1", separately from any notification or channel sound.
        if (SharedPrefsManager.getInstance().isVoiceEnabled() && "1".equals((String) pageInfo.play)) {
            // This plays the bundled clip through a Ringtone on the application context,
            // independent of the notification's own sound. Any failure, including getRingtone
            // returning null, is logged.
            try {
                Uri notificationSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.msp210);
                Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), notificationSoundUri);
                ringtone.play();
            } catch (Exception e1) {
                AppLog.error("NotificationClientManager", "playVoice: " + e1.getMessage(), e1);
            }
        }

        // Handle the trading message in the background
        if ("9".equals((String) pageInfo.messageTypeId)) {
            ExecutorService executor = Executors.newFixedThreadPool(3);
            executor.execute(new TaskRunnable(28, messageId, context));
            executor.shutdown();
        }
    }
}
