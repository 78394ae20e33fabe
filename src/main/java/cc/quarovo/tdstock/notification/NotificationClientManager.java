/*
 * Funnels push messages that arrive as an HmsMessage, an FCM data map or a WebSocket Message into
 * one MessageDTO path keyed by its key id. The private onReceiveMessage asks the key database
 * whether that key was seen before. A new key is displayed, stored and logged to history, while a
 * repeat is only logged. The singleton gets dbHelper and iContext from Init, so Init must run
 * before any receive path or clearKeyIdByDB. The two Context-based receivers call Init themselves
 * and then reschedule the push service job.
 */
package cc.quarovo.tdstock.notification;

import android.app.Activity;
import android.content.Context;

import cc.quarovo.tdstock.notification.fcm.FCMClientConfig;
import cc.quarovo.tdstock.notification.fcm.GmsUtils;
import cc.quarovo.tdstock.notification.fcm.TDFCMMessagingService;
import cc.quarovo.tdstock.notification.log.PushMsgHistory;
import cc.quarovo.tdstock.notification.utils.MessageKeyDBHelper;
import cc.quarovo.tdstock.notification.utils.NotificationDisplayUtil;
import cc.quarovo.tdstock.tdpush.TDPushManager;
import cc.quarovo.tdstock.tdpush.connection.websocket.ABWebSocketConnection;
import cc.quarovo.tdstock.tdpush.entity.Message;
import cc.quarovo.tdstock.tdpush.utils.TDLog;
import cc.quarovo.tdstock.tdpush.utils.TDPushSharedPrefs;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;

import v5.o_2;

public class NotificationClientManager {

    /**
     * Init sets this once. Later Init calls return early, so the first Context passed is the one
     * kept in iContext.
     */
    private boolean isInitialized = false;

    private static NotificationClientManager instance = null;

    private MessageKeyDBHelper dbHelper;

    private Context iContext;

    private NotificationClientManager() {

    }

    /**
     * Creates the instance lazily on the first call. Every receive path shares it, so its
     * synchronized methods all lock the same object.
     */
    public static NotificationClientManager GetInstance() {
        if (instance == null) {
            instance = new NotificationClientManager();
        }

        return instance;
    }

    /**
     * The FCM topic subscription and token check run only when Google Play services report
     * SUCCESS. Otherwise the call falls back to SDKServicesUtils.
     */
    public static void RegisterPush(Activity activity) {
        if(GmsUtils.isGoogleServicesAvailable(activity)) {
            // subscribe to the news topic once the topics subscriber is ready
            FirebaseMessaging.c().j.onSuccessTask(new o_2(FCMClientConfig.SUBSCRIBE_TOPIC_NAME));
            TDFCMMessagingService.checkFCMToken();
        } else {
            SDKServicesUtils.makeTokenServicesAvailable(activity);
        }
    }

    public static void UnregisterPush(Activity activity) {
        TDPushManager.GetInstance().StopTDPushService(activity);
    }

    private synchronized boolean isReceived(String keyId, String previousFrom) {
        boolean isSuccess = dbHelper.isExistKeyId(keyId);
        TDLog.d(ClientConfig.LOG_TAG, "Received Message KeyId(" + previousFrom + "): " + keyId + ", IsExist: " + isSuccess);
        return isSuccess;
    }

    private void reStartService(String previousFrom) {
        // restart push service
        TDLog.i(ClientConfig.LOG_TAG, previousFrom + " to job schedule our job Service.....");
        TDPushManager.GetInstance().startServiceJob(iContext);
    }

    /**
     * Writes one history row for every delivery, duplicates included. The frist value is "Y" for a
     * first delivery and "N" for a repeat, and a null key id is stored as an empty string.
     */
    private void recordNotification(String keyId, String message, String previousFrom, boolean isReceivedMessage) {
        String timeStr = TDLog.now();
        String frist = isReceivedMessage ? "N" : "Y";

        PushMsgHistory history = new PushMsgHistory();
        history.setKeyId(keyId == null? "" : keyId);
        history.setFromType(previousFrom);
        history.setFrist(frist);
        history.setReceiveTime(timeStr);
        history.setMessage(message);

        long newRecordId = dbHelper.insertPushMessage(history);
        TDLog.d(ClientConfig.LOG_TAG, newRecordId + ": " + history.toString());
    }

    private synchronized boolean saveMessageKeyId(String keyId) {
        boolean isSuccess = dbHelper.insertMessageKeyId(keyId);
        return isSuccess;
    }

    public void Init(Context context) {
        if(isInitialized) return;

        dbHelper = new MessageKeyDBHelper(context);

        isInitialized = true;

        iContext = context;
    }

    public void clearKeyIdByDB() {
        dbHelper.clearAllData();
    }

    /**
     * Runs Init before it touches dbHelper. The service job is rescheduled after every message,
     * whether or not it was a duplicate, and is labelled "HCM".
     */
    public synchronized void onReceiveMessage(Context context, HmsMessage hmsMessage) {
        Init(context);

        TDPushSharedPrefs.GetInstance().Init(context);

        String keyId = hmsMessage.getId();
        String title = hmsMessage.getTitle();
        String sound = hmsMessage.getSound();
        String play = hmsMessage.getPlay();
        String messageId = hmsMessage.getMessageid();
        String messageTypeId = hmsMessage.getMessagetypeid();

        MessageDTO dto = new MessageDTO();
        dto.setKeyId(keyId);
        dto.setTitle(title);
        dto.setSound(sound);
        dto.setPlay(play);
        dto.setMessageId(messageId);
        dto.setMessageTypeId(messageTypeId);

        onReceiveMessage(dto, "HCM", null);
        reStartService("HCM");
    }

    public synchronized void onReceiveMessage(Context context, Map<String, String> data) {
        Init(context);

        TDPushSharedPrefs.GetInstance().Init(context);

        String keyId = data.get(MessageDTO.PARAM_DATA_KEY_ID);
        String title = data.get(MessageDTO.PARAM_DATA_TITLE);
        String messageId = data.get(MessageDTO.PARAM_DATA_MESSAGE_ID);
        String messageTypeId = data.get(MessageDTO.PARAM_DATA_MESSAGE_TYPE_ID);
        String sound = data.get(MessageDTO.PARAM_DATA_SOUND);
        String play = data.get(MessageDTO.PARAM_DATA_SOUND_PLAY);

        MessageDTO dto = new MessageDTO();
        dto.setKeyId(keyId);
        dto.setTitle(title);
        dto.setSound(sound);
        dto.setPlay(play);
        dto.setMessageId(messageId);
        dto.setMessageTypeId(messageTypeId);

        onReceiveMessage(dto, "FCM", null);
        reStartService("FCM");
    }

    /**
     * Unlike the Context-based receivers, this one does not call Init. It relies on an earlier
     * Init having set dbHelper and iContext.
     */
    public synchronized void onReceiveMessage(Message message, ABWebSocketConnection connection) {
        MessageDTO dto = new MessageDTO();
        dto.setKeyId(message.getKeyId());
        dto.setTitle(message.getTitle());
        dto.setMessageId(message.getMessageId());
        dto.setMessageTypeId(message.getMessageTypeId());
        dto.setSound(message.getSound());
        dto.setPlay(message.getPlay());

        onReceiveMessage(dto, "WebSocket", connection);
    }

    /**
     * Every entry point synchronizes on the singleton, so the lookup in isReceived and the insert
     * in saveMessageKeyId cannot interleave across channels. Example: key "A" arrives by FCM and
     * then by WebSocket. The first call notifies, saves "A" and records "Y" from FCM. The second
     * finds "A" and records "N" from WebSocket without notifying.
     */
    private synchronized void onReceiveMessage(MessageDTO dto, String previousFrom, ABWebSocketConnection connection) {
        String notificationKeyId = dto.getKeyId();
        boolean isReceivedMessage = isReceived(notificationKeyId, previousFrom);
        if (isReceivedMessage) {
            recordNotification(notificationKeyId, dto.getTitle(),
                    previousFrom, isReceivedMessage);
            return;
        }

        try {
            NotificationDisplayUtil notificationService = new NotificationDisplayUtil(iContext);

            // The key is saved only after notify returns. If display throws, the catch skips both
            // the save and the history row, so a later delivery of the same key is shown again.
            notificationService.notify(dto, connection);

            boolean isSuccess = saveMessageKeyId(notificationKeyId);
            TDLog.d(ClientConfig.LOG_TAG, "Save Message KeyId(" + previousFrom + ")" + notificationKeyId + ", IsSuccess: " + isSuccess);

            recordNotification(notificationKeyId, dto.getTitle(), previousFrom, isReceivedMessage);
        } catch (Exception ex) {
            TDLog.e(ClientConfig.LOG_TAG, "onReceiveMessage: " + ex.getMessage(), ex);
        }
    }

}
