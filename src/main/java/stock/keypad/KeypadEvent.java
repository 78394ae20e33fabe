package stock.keypad;

/**
 * The quote of the stock entered on the keypad, as shown by the quote panels: every field is the
 * text the server sent (null when it sent none).
 */
public class KeypadEvent {
    public String code;
    public String nominal;
    public String lastPrice;
    public String referencePrice;
    public String decimals;
    public String priceLength;
    public String net;
    public String netPercentage;
    public String change;
    public String changePercent;
    public String turnover;
    public String shareTraded;
    public String volume;
    public String prevClosePrice;
    public String previousClose;
    public String openPrice;
    public String open;
    public String bidPrice;
    public String bid;
    public String askPrice;
    public String ask;
    public String highPrice;
    public String high;
    public String lowPrice;
    public String low;
}
