package app.trade;

/**
 * Callback receiving the outcome of a trading login.
 */
public interface LoginCallback {
    /**
     * The success flag arrives separately from basicResult, which carries its own result flag.
     */
    void onLoginResult(boolean success, TradeLoginResult basicResult);
}
