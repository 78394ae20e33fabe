/*
 * Immutable holder pairing an account number and token with a realtime flag; the constructor takes
 * the flag last.
 */
package app.trade;

public final class LoginParams {

    public final boolean isRealtime;
    public final String accountNo;
    public final String token;

    public LoginParams(String accountNo, String token, boolean isRealtime) {
        this.isRealtime = isRealtime;
        this.accountNo = accountNo;
        this.token = token;
    }
}
