/*
 * Handles Firebase Cloud Messaging callbacks for the app. Send errors, deleted messages and send
 * acknowledgements are only logged. A refreshed token goes to sendRegistrationToServer, which
 * builds an updateAccountProfile request URL from the configured domain, the token and the value
 * of g1_2.e(). It then starts a session whose UpdateAccountProfileCallback stores the token for
 * that account once the server accepts it. Incoming messages have their metadata logged, and when
 * they carry data entries the data map is handed to the shared PushNotificationManager.
 */
package cc.quarovo.tdstock.notification.fcm;

import app.error.AppConfig;

import messaging.ApiException;

import app.ui2.PushNotificationManager;

import logging.AppLog;

import app.dialog.SessionManager;

import android.os.BaseBundle;

import cc.quarovo.tdstock.ITDLApplication;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Map;

import collections.CompactMap;

import remote.PushMessage;

public class TDFCMMessagingService extends FirebaseMessagingService {
    public static final int RESULT_NONE;

    @Override
    public final void onSendError(String msgID, ApiException exception) {
        StringBuilder sb = new StringBuilder();
        sb.append("onSendError: ");
        sb.append(msgID);
        sb.append(", ");
        sb.append(exception.toString());
        AppLog.error("TDFCMManager", sb.toString());
    }

    public TDFCMMessagingService() {
        AppLog.debug("TDFCMManager", "TDFCMMessagingService.");
    }

    @Override
    public final void onDeletedMessages() {
        AppLog.info("TDFCMManager", "onDeletedMessages.");
    }

    @Override
    public final void onMessageSent(String msgID) {
        AppLog.info("TDFCMManager", "onMessageSent: " + msgID);
    }

    @Override
    public final void onNewToken(String refreshedToken) {
        // Every refreshed token is logged and then goes through the same account check as any
        // other caller of sendRegistrationToServer.
        AppLog.info("TDFCMManager", "Refreshed token: " + refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Static, so it can also run without a service instance, as long as ITDLApplication.instance
     * is set. When the account is null, empty or only whitespace, nothing is sent or logged, so a
     * token refreshed with no account signed in is not registered here.
     */
    public static void sendRegistrationToServer(String token) {
        StringBuilder sb;
        String account = ITDLApplication.instance.getAccount();
        if (account != null) {
            if (account.trim().length() != 0) {
                String domain = AppConfig.getDomain();
                String clientId = g1_2.e();
                sb = new StringBuilder();
                sb.append("https://");
                sb.append(domain);
                sb.append("/notification/updateAccountProfile.do?device_type=");
                // device_type is sent as the fixed value "2", and ver is a fixed string, so both
                // are the same on every request.
                sb.append("2");
                sb.append("&firebase_token=");
                sb.append(token);
                sb.append("&device_id=");
                sb.append(clientId);
                sb.append("&ver=3.7.3");
                String url = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                sb2.append("sendRegistrationToServer: account=");
                sb2.append(account);
                sb2.append(", ");
                sb2.append(url);
                AppLog.info("TDFCMManager", sb2.toString());
                // The account and token are handed to the callback, so a success can be recorded
                // under keys for this exact account even if the active account changes before the
                // reply arrives.
                new SessionManager(null).startSession(url, true, new UpdateAccountProfileCallback(account, token));
            }
        }
    }

    @Override
    public final void onMessageReceived(PushMessage remoteMessage) {
        StringBuilder sb;
        try {
            // Message metadata is read from the raw bundle, because only the data entries are
            // exposed as a map.
            BaseBundle data = remoteMessage.bundle;
            String from = data.getString("from");
            remoteMessage.getSentTime();
            String messageId = data.getString("google.message_id");
            // Falls back to the plain "message_id" key when the "google."-prefixed one is absent.
            if (messageId == null) {
                messageId = data.getString("message_id");
            }
            Map<String, String> datas = remoteMessage.getData();
            String to = data.getString("google.to");
            String collapseKey = data.getString("collapse_key");
            String originalPriority = data.getString("google.original_priority");
            // Falls back to "google.priority" when no original priority was recorded.
            if (originalPriority == null) {
                originalPriority = data.getString("google.priority");
            }
            sb = new StringBuilder();
            sb.append("FCM onMessageReceived: from=");
            sb.append(from);
            sb.append(", to=");
            sb.append(to);
            sb.append(", collapseKey=");
            sb.append(collapseKey);
            sb.append(", google.sent_time=");
            sb.append(remoteMessage.getSentTime());
            sb.append(", google.message_id=");
            sb.append(messageId);
            sb.append(", data=");
            sb.append(datas);
            sb.append(", originalPriority=");
            // 1 = high, 2 = normal, 0 = unknown
            sb.append("high".equals(originalPriority) ? 1 : "normal".equals(originalPriority) ? 2 : 0);
            AppLog.debug("TDFCMManager", sb.toString());
            // Messages with an empty data map are only logged and never reach the notification
            // manager.
            if (((CompactMap) datas).size > 0) {
                PushNotificationManager.getInstance().onFcmMessage(getApplicationContext(), datas);
            }
        } catch (Exception ee) {
            // Any exception, such as a missing bundle or a failure inside the notification
            // manager, is logged here instead of leaving the messaging callback.
            sb = new StringBuilder();
            sb.append("onMessageReceived ");
            sb.append(ee.getMessage());
            AppLog.exception("TDFCMManager", sb.toString(), ee);
        }
    }

    static {
        RESULT_NONE = 0;
    }
}
