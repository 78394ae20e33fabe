package login;

/** Told the sign-in token (a JWT) that a login step received. */
public interface TokenCallback {
    void onTokenReceived(String jwtToken);
}
