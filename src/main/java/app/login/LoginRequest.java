package app.login;

/**
 * One trading login request (TradeRequestThread kind 27). The login screen fills it; the worker
 * reads the SOAP body from request and builds the login Timestamp from sessionInfo and the
 * cookie fields; the reply goes to finder (a MessageDispatcher), which hands it to callback.
 */
public final class LoginRequest {
    public final int kind;
    /** Demo mode: no network, a canned reply. */
    public boolean canceled;
    public Object eventListener;
    public Object request;
    public Object sessionInfo;
    public Object userId;
    public Object password;
    public Object pin;
    public Object authType;
    public Object token;
    public Object tokenType;
    public Object finder;
    public Object callback;

    public LoginRequest(int kind) {
        this.kind = kind;
    }
}
