package request;

/**
 * A trading-password check (VerifyTradePwd) that TradeWorker kind 3 sends: the screen that asks,
 * the SOAP request, the listener of the result (a VerifyResultListener) and the handler
 * (TradeUiHandler kind 0) that hands the result to it on the main thread.
 */
public final class EmojiMetadataRepo {
    public Object activity;
    public Object soapObject;
    public Object callback;
    public Object handler;
}
