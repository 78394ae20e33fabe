package app.error;

/**
 * The answer of the handset check: ResponseCode and the Login and Password stored for it.
 */
public final class ImeiLoginResult {
    public final String statusCode;
    public final String userName;
    public final String password;
    public final boolean success;

    public ImeiLoginResult(String statusCode, String userName, String password, boolean success) {
        this.statusCode = statusCode;
        this.userName = userName;
        this.password = password;
        this.success = success;
    }
}
