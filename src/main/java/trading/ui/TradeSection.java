package trading.ui;

/**
 * Sections of the trading page.
 */
public enum TradeSection {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes those values.
     */
    STOCK_TRADE,
    ORDER_BOOK,
    STOCK_HOLDING,
    ASSET_ALLOCATION,
    ACCT_BALANCE,
    E_IPO,
    ACCT_SETTING
}
