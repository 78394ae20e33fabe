package cc.quarovo.tdstock.model;

/** An account and the trading password that the fingerprint prompt decrypted for it. */
public final class UserLoginInfo {
    private final String account;
    private final String password;

    public UserLoginInfo(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
