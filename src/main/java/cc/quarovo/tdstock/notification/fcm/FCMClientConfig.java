package cc.quarovo.tdstock.notification.fcm;

import m1.b_2;

import s1.e_2;

public class FCMClientConfig {

    public final static String SUBSCRIBE_TOPIC_NAME = "tdstockpro-fcm-news";

    public static final String TAG = "TDFCMManager";

    /**
     * The token is inserted as given, without URL encoding.
     */
    public static String GetFCMUpdateTokenURL(String token) {
        return String.format("https://%s/notification/updateAccountProfile.do?device_type=2&firebase_token=%s&device_id=%s&ver=%s",
                e_2.b(), token, b_2.b(), "3.5.6");
    }
}
