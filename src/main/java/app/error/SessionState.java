/*
 * Holds the values of one login answer for the owning PushClient. handleLoginResponse writes these
 * fields, and PushClient reads them for connection credentials and reconnection choices. Every
 * string starts empty and every flag false except autoReconnect, so length checks and character
 * tests work before any login.
 */
package app.error;

public final class SessionState {
    public String account;
    public boolean autoReconnect;
    public final PushClient client;
    public String clientIp;
    public String clientPort;
    public String extraData;
    public String heartbeat;
    public boolean loggedIn;
    public boolean retryFlag;
    /**
     * Filled with the tagged login built from the session id and sent as ConnectionInfo.user.
     */
    public String password;
    public String protocol;
    public String region;
    public boolean secureFlag;
    /**
     * Read by 1-based position through matchesSessionChar; characters 11, 15, 28, 29 and 34 carry
     * flags.
     */
    public String serverName;
    /** The sign-in answer's message, which the usage page (CheckUsageActivity) shows as its heading. */
    public String usageText;
    public String sessionData;
    public String sessionToken;
    public String timeout;
    public boolean trialFlag;
    public String user;
    public String version;
    public String adapter;

    public SessionState(PushClient pushClient) {
        this.client = pushClient;
        this.user = "";
        this.password = "";
        this.account = "";
        this.serverName = "";
        this.usageText = "";
        this.adapter = "";
        this.secureFlag = false;
        this.retryFlag = false;
        this.clientIp = "";
        this.clientPort = "";
        this.trialFlag = false;
        this.loggedIn = false;
        this.sessionToken = "";
        this.autoReconnect = true;
        this.region = "";
        this.sessionData = "";
        this.extraData = "";
        this.timeout = "";
        this.heartbeat = "";
        this.protocol = "";
        this.version = "";
    }
}
