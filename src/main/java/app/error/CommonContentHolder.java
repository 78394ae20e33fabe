package app.error;

/**
 * The server-time request sent once the streaming session is open; both take the session user
 * and the account. The trigger form is used for a trial login.
 */
public final class CommonContentHolder {
    public static final String loginFormat = "https://" + AppConfig.getHost() + "/iphone/getServerTime.do?user=%s&account=%s";
    public static final String triggerLoginFormat = loginFormat + "&trigger=1";

    private CommonContentHolder() {
    }
}
