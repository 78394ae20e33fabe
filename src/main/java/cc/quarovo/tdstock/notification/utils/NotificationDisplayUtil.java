/*
 * Turns a MessageDTO into a system notification. notify checks the notification setting and
 * unpacks the JSON payload of type "9" messages. It then picks a channel whose id encodes the
 * sound and vibration settings and the app version, and on Android 8+ creates that channel,
 * deleting the one made for an older version. Next it sets the sound defaults and layout, takes an
 * id through NotificationDeleteUtil, attaches the tap and delete PendingIntents and posts the
 * notification. Finally it sends an acknowledgement, plays the voice or starts a follow-up task
 * when needed. The two setSounds overloads apply the same sound rules, one to the builder and one
 * to the channel.
 */
package cc.quarovo.tdstock.notification.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.activity.SplashActivity;
import cc.quarovo.tdstock.notification.MessageDTO;
import cc.quarovo.tdstock.notification.NotificationDeleteReceiver;
import cc.quarovo.tdstock.tdpush.connection.websocket.ABWebSocketConnection;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.trading.Trade_MessageNotificationActivity;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k1.p_2;

import org.json.JSONObject;

import y.j_2;
import y.k_2;
import y.l_2;

public class NotificationDisplayUtil {

    private Context iContext ;
    /**
     * Seeded with the construction time; supplies both notification ids and PendingIntent request
     * codes.
     */
    private final Random random;
    private NotificationManager notificationManager;
    /**
     * Captured once in the constructor and never refreshed, so GetTime reports the construction
     * time, not the time of each notification.
     */
    private final Calendar calendar;
    /**
     * Month-day on the first line and hour:minute on the second, each with two digits.
     */
    private final String Notification_Date_Format = "%02d-%02d\n%02d:%02d";

    public NotificationDisplayUtil(Context iContext){
        this.random = new Random(System.currentTimeMillis());
        this.calendar = Calendar.getInstance();
        this.iContext = iContext;
        this.notificationManager = (NotificationManager) iContext.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    /**
     * Fills the custom layout with the app icon, the given text and the GetTime timestamp, then
     * stores it in the builder's q field, the same field notify uses for the small layout.
     */
    private void CustomLayout(k_2 builder, String sound){
        RemoteViews view = new RemoteViews(iContext.getPackageName(), R.layout.tdl_custom_notification);
        ITDLApplication iTDLApplication = (ITDLApplication) ITDLApplication.getInstance();
        view.setImageViewResource(R.id.icon_img, R.drawable.icon);
        view.setTextViewText(R.id.txt_content, sound);
        view.setTextViewText(R.id.txt_timestamp, GetTime());
        builder.q = view;
    }

    private String GetTime(){
        // Calendar months start at 0, so 1 is added: March 5 at 09:07 formats as "03-05\n09:07".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(calendar.HOUR_OF_DAY);
        int minute = calendar.get(calendar.MINUTE);
        return String.format(Notification_Date_Format, month, day, hour, minute);
    }

    /**
     * Android fixes a channel's sound and vibration once it is created, so every setting that
     * affects them is part of the id, and changing a setting yields a new channel. Sound "0" with
     * human voices on, vibration off and version "3.5.6" gives
     * "price_voice_Sound.0_Vibrate.false_3.5.6". Any other sound code uses the other-message
     * value, e.g. "other_system__DEFAULT_Sound.1_Vibrate.false_3.5.6".
     */
    private String getChannelId(String notificationSound, String version) {
        String soundVal =
                "0".equals(notificationSound) ?
                        (NotificationConfigInfo.GetInstance().IsOnHumanVoices() ? "price_voice" :"price_system_"+NotificationConfigInfo.GetInstance().GetPriceAlertSoundValue())
                        : ("other_system_"+NotificationConfigInfo.GetInstance().GetOtherSoundValue());

        String channelId = soundVal +"_Sound."+notificationSound+"_Vibrate."+NotificationConfigInfo.GetInstance().IsOnVibrate()+
                "_"+version;
        TDLog.d("NotificationClientManager", "channelId="+channelId);
        return channelId;
    }

    /**
     * The name shown to the user: the app name, the same sound choice and the vibration setting,
     * with the version appended. Unlike the id, it does not contain the sound code itself.
     */
    private String getChannelName(String notificationSound) {
        String soundVal =
                "0".equals(notificationSound) ?
                        (NotificationConfigInfo.GetInstance().IsOnHumanVoices() ? "voice" :"system_"+NotificationConfigInfo.GetInstance().GetPriceAlertSoundValue())
                        :("system_other_"+NotificationConfigInfo.GetInstance().GetOtherSoundValue());
        ITDLApplication iTDLApplication = (ITDLApplication) ITDLApplication.getInstance();

        String channelName = iContext.getString(R.string.app_name)+soundVal+
                (NotificationConfigInfo.GetInstance().IsOnVibrate()?"_Vibrate_":"_")+
                "3.5.6";
        return channelName;
    }

    /**
     * Plays the bundled push sound once as a ringtone, on top of the notification's own sound; any
     * failure, such as no ringtone being returned, is only logged.
     */
    private void playVoice(){
        try {
            int resId = R.raw.push;
            Uri uri = Uri.parse("android.resource://cc.quarovo.tdstock/" + resId);
            Ringtone ringtone = RingtoneManager.getRingtone(iContext.getApplicationContext(), uri);
            ringtone.play();
        }catch (Exception ex){
            TDLog.e("NotificationClientManager", "playVoice: "+ex.getMessage(), ex);
        }
    }

    /**
     * Builds the Notification.defaults bitmask. Price alerts (sound "0") use the bundled voice
     * when human voices are on and the price alert sound value otherwise; other codes use the
     * other-message value. "_DEFAULT" means the system sound, "_EMPTY" means no sound, and
     * anything else is parsed as a sound URI. Every branch adds DEFAULT_LIGHTS, so
     * FLAG_SHOW_LIGHTS is always set below.
     */
    private void setSounds(k_2 builder, String notificationSound){
        boolean vibrate = NotificationConfigInfo.GetInstance().IsOnVibrate();
        int iDefaults = 0;

        if("0".equals(notificationSound)){
            //Tone of Price Alert Notification
            if ( NotificationConfigInfo.GetInstance().IsOnHumanVoices()) {
                try{
                    int resId = R.raw.push;
                    // Create Notification with Value
                    Uri uri = Uri.parse("android.resource://"+iContext.getPackageName()+"/" + resId) ;
                    TDLog.i("NotificationClientManager", "Sound: "+uri);
                    builder.g(uri);
                }catch (Exception ex){
                    TDLog.e("NotificationClientManager", "Sound: "+ex.toString());
                }
                iDefaults|= Notification.DEFAULT_LIGHTS;
            }
            else{
                String soundVal = NotificationConfigInfo.GetInstance().GetPriceAlertSoundValue();
                if (soundVal.equals("_DEFAULT")) {

                    iDefaults |= Notification.DEFAULT_SOUND
                            | Notification.DEFAULT_LIGHTS;
                } else if (!soundVal.equals("_EMPTY")) {
                    builder.g (Uri.parse(soundVal));
                    iDefaults |= Notification.DEFAULT_LIGHTS;
                } else {
                    iDefaults |= Notification.DEFAULT_LIGHTS;
                }
            }
        }else{
            //Tone of Other Message Notification
            String soundVal = NotificationConfigInfo.GetInstance().GetOtherSoundValue();
            if (soundVal.equals("_DEFAULT")) {

                iDefaults |= Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_LIGHTS;
            } else if (!soundVal.equals("_EMPTY")) {
                builder.g (Uri.parse(soundVal));
                iDefaults |= Notification.DEFAULT_LIGHTS;
            } else {
                iDefaults |= Notification.DEFAULT_LIGHTS;
            }
        }

        if (vibrate) {
            iDefaults |= Notification.DEFAULT_VIBRATE;
        }

        // Writes straight into the builder's Notification, replacing any earlier defaults rather
        // than merging with them.
        Notification n = builder.u;
        n.defaults = iDefaults;

        if((iDefaults& Notification.DEFAULT_LIGHTS) != 0){
            n.flags |=Notification.FLAG_SHOW_LIGHTS;
        }
    }

    /**
     * Delegates with no connection, so no acknowledgement is sent.
     */
    public void notify(MessageDTO noti){
        notify(noti, null);
    }

    public void notify(MessageDTO noti, ABWebSocketConnection client){
        // Type "9" messages are shown even when notifications are switched off; all other types
        // are dropped in that case.
        if (NotificationConfigInfo.GetInstance().IsOnNotification() || "9".equals(noti.getMessageTypeId())) {
        } else{
            return;
        }

        String type = "";

        try {
            // For type "9" the title holds JSON: aps.alert.body becomes the title, TDKS.type is
            // kept for the tap intent and TDKS.id becomes the message id. If parsing fails part
            // way, the error is logged and whatever was set before the failure stays; a failure on
            // the body leaves the raw JSON as the title.
            if ("9".equals(noti.getMessageTypeId())) {
                TDLog.d("NotificationClientManager", noti.getTitle());
                JSONObject json = new JSONObject(noti.getTitle());
                String msgBody = json.getJSONObject("aps").getJSONObject("alert").getString("body");
                noti.setTitle(msgBody);

                TDLog.d("NotificationClientManager", "Checked trading push json format");
                String msgSubject = json.getJSONObject("aps").getJSONObject("alert").getString("title");
                type = json.getJSONObject("TDKS").getString("type");
                String messageId = json.getJSONObject("TDKS").getString("id");
                noti.setMessageId(messageId);
                ITDLApplication iTDLApplication = (ITDLApplication) ITDLApplication.getInstance();
                TDLog.d("NotificationClientManager", "running: "+iTDLApplication.O0() + ", active: "+iTDLApplication.N0());
                if(iTDLApplication.O0() && iTDLApplication.N0()){
                    TDLog.d("NotificationClientManager", "title: "+msgSubject+"\nmessage: "+msgBody);
                }
            }
        }catch (Exception ex){
            TDLog.e("NotificationClientManager", "TDKing: "+ex.getMessage(), ex);
        }
        String notificationTitle = noti.getTitle();
        String notificationSound = noti.getSound();
        String notificationMessageId = noti.getMessageId();
        String notificationMessageTypeId = noti.getMessageTypeId();
        TDLog.d("NotificationClientManager", "notificationTitle="+notificationTitle);
        TDLog.d("NotificationClientManager", "notificationSound="+notificationSound);
        TDLog.d("NotificationClientManager", "notificationMessageId="+notificationMessageId);
        TDLog.d("NotificationClientManager", "notificationMessageTypeId="+notificationMessageTypeId);
        String appVersion = "3.5.6";
        String channelId = getChannelId(notificationSound, appVersion);

        // Channels exist only on Android 8+; older releases rely on the builder settings applied
        // below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Compares the version recorded under this channel id with the current one. On a
            // mismatch, the channel made for the recorded version with the same settings is
            // deleted, so old channels do not pile up.
            String cacheAppVersion = p_2.f().b.getString(channelId, "");
            if(!appVersion.equals(cacheAppVersion)){
                String deleteChannelId = getChannelId(notificationSound, cacheAppVersion);
                notificationManager.deleteNotificationChannel(deleteChannelId);
                TDLog.i("NotificationClientManager", "deleteNotificationChannel: "+deleteChannelId);
            }
            String channelName = getChannelName(notificationSound);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelId);

            setSounds(notificationChannel, notificationSound);

            // Creating a channel that already exists does not change its sound, which is why the
            // settings are part of the id. The version is recorded only after the channel is
            // created.
            notificationManager.createNotificationChannel(notificationChannel);
            p_2.f().j().putString(channelId, appVersion).commit();
        }

        // The channel id is passed on every release; the builder settings cover releases without
        // channels.
        k_2 builder = new k_2(iContext, channelId);

        setSounds(builder, notificationSound);
        builder.h(notificationTitle);
        builder.d(true);
        Notification n = builder.u;
        n.when = System.currentTimeMillis();
        ITDLApplication iTDLApplication = (ITDLApplication) ITDLApplication.getInstance();
        n.icon = R.drawable.ic_stat_notify_tdstockpro;
        builder.f(BitmapFactory.decodeResource(iContext.getResources(), R.drawable.icon));
        // Create the Layout of each multi Notification
        if ("9".equals(noti.getMessageTypeId())) {
            builder.e(notificationTitle);
            j_2 style = new j_2();
            style.k(notificationTitle);
            if (builder.l != style) {
                builder.l = style;
                style.j(builder);
            }
        }else{
            //add big notification
            RemoteViews small = new RemoteViews(
                    iContext.getPackageName(), R.layout.notification_small);
            small.setTextViewText(R.id.notification_title, notificationTitle);
            RemoteViews large = new RemoteViews(
                    iContext.getPackageName(), R.layout.notification_large);
            large.setTextViewText(R.id.notification_title, notificationTitle);

            l_2 bigstyle = new l_2();
            if (builder.l != bigstyle) {
                builder.l = bigstyle;
                bigstyle.j(builder);
            }
            builder.q = small;
            builder.r = large;
        }
        // A missing message id becomes "" and forces type "2"; a present id with a blank type also
        // falls back to "2".
        if (notificationMessageId == null
                || "".equals(notificationMessageId.trim())) {
            notificationMessageId = "";
            notificationMessageTypeId = "2";
        } else {
            if (notificationMessageTypeId == null
                    || "".equals(notificationMessageTypeId.trim())) {
                notificationMessageTypeId = "2";
            }
        }

        // With an empty drawer id no stored key can match, so this returns 0. Its only effect here
        // is to cancel and forget the oldest notification once 50 are tracked, and a fresh random
        // id is drawn below.
        String drawerID = "";
        int notificationId = NotificationDeleteUtil.getExistNotificationId(iContext, notificationManager, drawerID);

        Intent intent;
        int requestCode;
        // Type "9" opens the trading message screen in a new task, clearing any copy of it above;
        // other types open the splash screen with the message id and type as extras.
        if ("9".equals(noti.getMessageTypeId())) {
            intent = new Intent(iContext,Trade_MessageNotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("push", true);
            intent.putExtra("Type", type);
            intent.putExtra("MessageId", notificationMessageId);
        }
        else {
            intent = new Intent(iContext, SplashActivity.class);

            intent.putExtra("INTENT_KEY_PUSH_NOTIFICATION_MESSAGE", true);
            intent.putExtra("message.id", notificationMessageId);
            intent.putExtra("message.type.id", notificationMessageTypeId);
        }
        // The same action string as NotificationDeleteUtil.getPendingIntent, so the registered
        // receiver gets this notification's delete broadcast.
        String delIntentKey = String.format(
                iContext.getString(R.string.action_intent_notification_delete),
                iContext.getPackageName()
        );

        iContext.registerReceiver(
                NotificationDeleteReceiver.getReceiver(),
                new IntentFilter(delIntentKey)
        );

        // A random request code keeps each tap PendingIntent separate, since FLAG_UPDATE_CURRENT
        // would otherwise overwrite an earlier notification's extras. Random ids may be negative:
        // -1234 gives the key "-1234=", which Integer.parseInt reads back.
        requestCode = random.nextInt();
        if (notificationId == 0) {
            notificationId = random.nextInt();
        } else {
            notificationManager.cancel(notificationId);
            TDLog.d("NotificationClientManager", "Replace(cancel) notification: " + notificationId+" from drawerid="+drawerID);
        }
        if (!"9".equals(noti.getMessageTypeId())) {
            // Uses the same "id=" key format as the stored delete list, with an empty drawer id.
            intent.putExtra("param.notification.id", notificationId+"=");
        }
        // Define Intent
        PendingIntent pIntent = PendingIntent.getActivity(iContext, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT |PendingIntent.FLAG_IMMUTABLE);

        // Also records the key "notificationId=" at the end of the stored list.
        PendingIntent deleteResultPendingIntent = NotificationDeleteUtil.getPendingIntent(iContext,drawerID, notificationId, requestCode);

        builder.g = pIntent;
        builder.u.deleteIntent = deleteResultPendingIntent;

        // Display the Notification
        try {
            // A failure to build or post is only logged; the acknowledgement and the later steps
            // still run.
            Notification notification = builder.a();
            notificationManager.notify(notificationId,
                    notification);
        }catch(Exception e){
            TDLog.e("NotificationClientManager", "notify: "+e.getMessage(), e);
        }
        // Acknowledges over the connection with the message's key id, whether or not posting
        // succeeded.
        if (client != null) {
            client.sendAck2(noti.getKeyId());
        }

        // The voice plays on top of the notification sound, and only when the message asks for it
        // with play "1".
        if (NotificationConfigInfo.GetInstance().IsOnHumanVoices()) {
            if ("1".equals(noti.getPlay())) {
                playVoice();
            }
        }

        if ("9".equals(noti.getMessageTypeId())) {
            // Runs one y1.l_2 task with the message id; shutdown lets that task finish but accepts
            // no new ones.
            ExecutorService exe = Executors.newFixedThreadPool(3);
            exe.execute(new y1.l_2(notificationMessageId, iContext, 8));
            exe.shutdown();
        }

    }

    // Only called on API 26+ where notification channels exist
    private void setSounds(NotificationChannel channel, String notificationSound){
        // Applies the builder rules to a channel. Lights start on, and the bundled voice or a
        // sound URI is set with the channel's current audio attributes. "_DEFAULT" maps to the
        // system notification sound, while "_EMPTY" clears the sound and turns the lights off.
        // Vibration follows the setting, and the channel is shown on the lock screen.
        boolean vibrate = NotificationConfigInfo.GetInstance().IsOnVibrate();

        channel.enableLights(true);
        Uri uri;
        if("0".equals(notificationSound)){
            //Tone of Price Alert Notification
            if ( NotificationConfigInfo.GetInstance().IsOnHumanVoices()) {
                try{
                    int resId = R.raw.push;
                    // Create Notification with Value
                    uri = Uri.parse("android.resource://"+iContext.getPackageName()+"/" + resId) ;
                    channel.setSound(uri, channel.getAudioAttributes());
                    TDLog.i("NotificationClientManager", "Sound: "+uri);
                }catch (Exception ex){
                    TDLog.e("NotificationClientManager", "Sound: "+ex.toString());
                }
            }
            else{
                String soundVal = NotificationConfigInfo.GetInstance().GetPriceAlertSoundValue();
                if (soundVal.equals("_DEFAULT")) {
                    uri = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    channel.setSound(uri, channel.getAudioAttributes());
                } else if (!soundVal.equals("_EMPTY")) {
                    channel.setSound(Uri.parse(soundVal), channel.getAudioAttributes());
                }
                else{
                    channel.setSound(null, channel.getAudioAttributes());
                    channel.enableLights(false);
                }
            }
        }else{
            //Tone of Other Message Notification
            String soundVal = NotificationConfigInfo.GetInstance().GetOtherSoundValue();
            if (soundVal.equals("_DEFAULT")) {
                uri = RingtoneManager
                        .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                channel.setSound(uri, channel.getAudioAttributes());
            } else if (!soundVal.equals("_EMPTY")) {
                channel.setSound(Uri.parse(soundVal), channel.getAudioAttributes());
            }
            else{
                channel.setSound(null, channel.getAudioAttributes());
                channel.enableLights(false);
            }
        }

        channel.enableVibration(vibrate);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
