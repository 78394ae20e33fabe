/*
 * Holds the string keys for A-share quotes: an adapter name, one constant per field name and the
 * list of fields to subscribe to. It has no methods or state beyond these constants.
 */
package cc.quarovo.tdstock.model;

public class AshareInfo {
    public static final String ADAPTER = "ASHARE";
    public static final String SHSTOCKCODE = "ShStockCode";
    public static final String STOCKNAME = "StockName";
    public static final String MAPPEDHKSTOCKCODE = "MappedHkStockCode";
    public static final String SHARETRADED = "ShareTraded";
    public static final String BIDPRICE = "BidPrice";
    public static final String ASKPRICE = "AskPrice";
    public static final String NOMINAL = "Nominal";
    public static final String HIGHPRICE = "HighPrice";
    public static final String LOWPRICE = "LowPrice";
    public static final String TURNOVER = "Turnover";
    public static final String OPENPRIE = "OpenPrice";
    public static final String PRICELENGTH = "PriceLength";
    public static final String PERVCLOSEPRICE = "PrevClosePrice";
    public static final String NETPERCENTAGE = "NetPercentage";
    public static final String NET = "Net";

    /**
     * Holds 12 of the 15 field names. The three identifying fields, SHSTOCKCODE, STOCKNAME and
     * MAPPEDHKSTOCKCODE, are left out, so the list covers only price, volume and turnover values.
     */
    public static final String[] SUBSCRIBE_ASHARE_FIELDS = {
            NOMINAL,
            PERVCLOSEPRICE,
            BIDPRICE,
            ASKPRICE,
            HIGHPRICE,
            LOWPRICE,
            OPENPRIE,
            TURNOVER,
            NET,
            NETPERCENTAGE,
            PRICELENGTH,
            SHARETRADED};
}
