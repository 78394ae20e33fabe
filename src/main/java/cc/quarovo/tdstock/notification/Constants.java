/*
 * Holds intent extra key names and mutable static fields that any class in the process can read or
 * write. The static fields are not final, so their values change for every reader when one writer
 * assigns them.
 */
package cc.quarovo.tdstock.notification;

public class Constants {

    /**
     * These flags start false and stay false until some other code assigns them.
     */
    public static boolean IS_CURRENT_APP_RUNNING = false;
    public static final String INTENT_KEY_COME_FROM = "Come.From";

    public static boolean IS_GO_PUSH_MORE_ACTIVITY = false;

    public static final String INTENT_KEY_PUSH_NOTIFICATION_MESSAGE = "INTENT_KEY_PUSH_NOTIFICATION_MESSAGE";

    public static boolean IS_GO_PUSH_NOTIFICATOIN_MESSAGE = false;

    public static final String INTENT_KEY_DETAIL_MESSAGE_URL = "_detail_url";
    public static final String INTENT_KEY_DETAIL_MESSAGE_ID = "_detail_url_id";
    public static final String INTENT_KEY_DETAIL_MESSAGE_TYPEID = "_detail_url_type_id";

    public static final String INTENT_KEY_MESSAGE_ID = "message.id";
    public static final String INTENT_KEY_MESSAGE_TYPE_ID = "message.type.id";

    /**
     * These start null until assigned elsewhere.
     */
    public static String iMessage_ID;
    public static String iMessage_TypeID;

}
