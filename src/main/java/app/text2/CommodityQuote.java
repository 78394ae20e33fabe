package app.text2;

/** One commodity's quote as the commodity list shows it. */
public final class CommodityQuote {
    public String high;
    public String low;
    public String prev;
    public String diff;
    public String recordDate;
}
