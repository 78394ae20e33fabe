package push;

/**
 * Where a launch from a push message goes: SplashActivity marks the push (pushMessage),
 * RealtimeStockActivity records its ids, marks it for the More tab (goPush) and says it is running
 * (resumed); a login that changes the service mode asks the main page to set its tabs again
 * (modeChanged).
 */
public final class PushMessageState {
    public static boolean pushMessage;
    public static boolean goPush;
    public static String messageId;
    public static String messageTypeId;
    public static boolean modeChanged;
    public static boolean resumed;
    /** Whether the login page was opened from the account page or the choose page. */
    public static boolean fromAccountLogin, fromChoosePage;

    private PushMessageState() {
    }
}
