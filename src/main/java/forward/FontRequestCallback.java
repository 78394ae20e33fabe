package forward;

/**
 * Where the web screens go next: the More screen or a push message's screen, with the pending
 * target and push data. OlympicWebController clears them when it resets.
 */
public final class FontRequestCallback {
    public static boolean isGoMore;
    public static boolean isGoPush;
    public static Object pendingForward;
    public static Object pendingPushData;

    private FontRequestCallback() {
    }
}
