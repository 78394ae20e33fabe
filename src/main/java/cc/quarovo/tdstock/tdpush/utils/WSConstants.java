package cc.quarovo.tdstock.tdpush.utils;

/**
 * 
 * Provide function using WS server constants
 * 
 */
public class WSConstants {

    // for client-server heart-beat
    public static final int HEART_BEAT_INTERVAL_TIME = 90000;
    public static final int HEART_BEAT_ACK_TIMEOUT   = 30*1000;

    // message reset : 72 hr
    public static final int TIME_MESSAGE_RECORD_RESET = 72*60*60*1000;

    public static final String BOOT_COMPLETED_ACTION = "android.intent.action.BOOT_COMPLETED";

    public static final String appType = "0";

    /* address of client accesss TDPush server */
    private static final String PRO_PUSH_SETTING_URL ="https://prod-host.example/TDPush/androidpush_setting.xml";
    private static final String DEV_PUSH_SETTING_URL ="https://dev-host.example/androidpush_setting.xml";
    /* end */

    public static String GetTDPushSettingUrl(){
        if (! TDPushSharedPrefs.GetInstance().IsDevelopmentByPrefs()) {
            return PRO_PUSH_SETTING_URL;
        } else {
            return DEV_PUSH_SETTING_URL;
        }
    }
    /* end of address of client accesss TDPush server */


    /* The address of the WS_HOST which is for Android communicate with  
     * the push Server with */
    private static final String PRO_WS_HOST = "prod-host.example:8080";
    private static final String DEV_WS_HOST = "dev-host.example:7070";

    public static String Get_WS_HOST(){
        if (! TDPushSharedPrefs.GetInstance().IsDevelopmentByPrefs()) {
            return PRO_WS_HOST;
        } else {
            return DEV_WS_HOST;
        }
    }
    /* End */

    /**
     *  WS_URI format; %s is the WS host
     */
    public static final String WS_URI = "ws://%s/TDPush/tdWsMessage"; // ws://host:port/path/method

}
