/*
 * Gathers screen names as public compile-time string constants, with no other state or behaviour.
 */
package app.page;

/**
 * Screen names that the screens report to analytics (BaseActivity.trackScreen) when they resume.
 */
public final class PageId {
    /**
     * As compile-time constants the values are copied into each caller's class file, so a changed
     * value takes effect only where callers are recompiled.
     */
    public static final String CURRENT_STOCK_INFO = "CurrentStockInfo";
    public static final String FINANCE_LIST = "FinanceList";
    public static final String INDEX = "Index";
    public static final String INSTANT_MARKET = "InstantMarket";
    public static final String METAL = "Metal";
    public static final String NEW_SHARES = "NewShares";
    public static final String NEW_STOCK_IPO = "NewStockIPO";
    public static final String OIL_QUOTE = "OilQuote";
    public static final String SHORT_SELL = "ShortSell";
    public static final String STOCK_ADR = "StockADR";
    public static final String STOCK_ANALYSIS = "StockAnalysis";
    public static final String STOCK_CHART = "StockChart";
    public static final String STOCK_INFO = "StockInfo";
    public static final String TOP20 = "Top20";
    public static final String TRADE_LOGIN = "TradeLogin";
    public static final String TRAFIC = "Traffic";
    public static final String commodity = "Commodity";
    public static final String portfolio = "Portfolio";

    /**
     * Private so the class only ever serves as a namespace for its constants.
     */
    private PageId() {
    }
}
