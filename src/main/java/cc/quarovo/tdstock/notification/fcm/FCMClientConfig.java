/*
 * Holds the FCM topic name and log tag, and builds the URL for reporting a token. It substitutes
 * the host, token, device id and a fixed version string in that order.
 */
package cc.quarovo.tdstock.notification.fcm;

import app.trade.SessionManager;

import app.error.AppConfig;

public class FCMClientConfig {

    public final static String SUBSCRIBE_TOPIC_NAME = "tdstockpro-fcm-news";

    public static final String TAG = "TDFCMManager";

    public static String GetFCMUpdateTokenURL(String token) {
        return String.format("https://%s/notification/updateAccountProfile.do?device_type=2&firebase_token=%s&device_id=%s&ver=%s",
                AppConfig.getHost(), token, SessionManager.getDeviceId(), "3.5.6");
    }
}
