/*
 * Defines the stock quote field keys and the arrays that group them, for code elsewhere that
 * subscribes to a stock's fields and then reads them back. Each constant's value is the exact key,
 * and the arrays are built from those constants, so renaming a value changes every list that uses
 * it. SUBSCRIBE_FIELDS_TO_HTTP_OBJECT (78 names) and SUBSCRIBE_FIELDS_ONLY_STREAMING (54 names)
 * share no name. Together they hold the same 132 names as SUBSCRIBE_FIELDS, in a different order.
 * MONITOR_FIELDS and SUBSCRIBE_PRICE_ALERT_FIELDS are small subsets of the HTTP list.
 */
package cc.quarovo.tdstock.model;

/**
 * Holds only public static constants and arrays, with no instance state and no methods.
 */
public class StockInfo {

    /**
     * Same "TELETEXT" value as TimestampInfo.ADAPTER, so stock fields and the timestamp item share
     * one adapter name; ADAPTERDELAY below is a second adapter name for the same fields.
     */
    public static final String ADAPTER = "TELETEXT";
    public static final String ADAPTERDELAY = "TELETEXTDELAY";
    /**
     * From here on, each value is the literal field key, spelled with the casing that must match
     * the key exactly; ASK_SHARE and the other depth keys further down use upper case with
     * underscores instead.
     */
    public static final String STOCKCHINAME = "StockChiName";
    public static final String STOCKCHISHORTNAME = "StockChiShortName";
    public static final String NOMINAL = "Nominal";
    public static final String NET = "Net";
    public static final String BIDPRICE = "BidPrice";
    public static final String ASKPRICE = "AskPrice";
    public static final String OPENPRICE = "OpenPrice";
    public static final String HIGHPRICE = "HighPrice";
    public static final String LOWPRICE = "LowPrice";
    public static final String PREVCLOSEPRICE = "PrevClosePrice";
    public static final String SHARETRADED = "ShareTraded";
    public static final String TURNOVER = "Turnover";
    public static final String YEARLOW = "YearLow";
    public static final String YEARHIGH = "YearHigh";
    public static final String NETPERCENTAGE = "NetPercentage";
    public static final String LOTSIZE = "LotSize";
    public static final String CALLPRICE = "CallPrice";
    public static final String EXERPRICE = "ExerPrice";
    public static final String PREMIUM = "Premium";
    public static final String IEP = "Iep";
    public static final String IEV = "Iev";
    public static final String RSI9 = "Rsi9";
    public static final String RSI14 = "Rsi14";
    public static final String EXPDATE = "ExpDate";
    public static final String CALLPUT = "Callput";
    public static final String NOMINALSPREAD = "NominalSpread";
    public static final String SPREADTABLECODE = "SpreadTableCode";
    public static final String USTOCK = "Ustock";
    /**
     * Bid and ask spread keys are split between the two subscription lists: BIDSPREAD is in the
     * HTTP list and ASKSPREAD in the streaming-only list.
     */
    public static final String BIDSPREAD="BidSpread";
    public static final String ASKSPREAD="AskSpread";
    public static final String GEARING="Gearing";
    public static final String RATIO="Ratio";
    public static final String PERCENTOUT="PercentOut";
    public static final String NATURE="Nature";
    public static final String SUSPSTOCK="SuspStock";
    public static final String EXYMD = "ExYmd";
    public static final String DIVVALUE="DivValue";
    public static final String DIVYMD="DivYmd";
    public static final String PROFITPERSHARE="ProfitPerShare";
    public static final String DIVIDENDPAID="DividendPaid";
    /**
     * HASSHSTOCKCODE goes to the streaming-only list while SHSTOCKCODE goes to the HTTP list, so
     * the two related keys arrive through different lists.
     */
    public static final String HASSHSTOCKCODE = "HasShStockCode";
    public static final String PRICELENGTH = "PriceLength";
    public static final String ERRORMESSAGE = "ErrorMessage";
    public static final String WARRANTTYPE = "WarrantType";
    public static final String CURRENCYCODE = "CurrencyCode";
    public static final String SHSTOCKCODE = "ShStockCode";
    public static final String BROKERQUEUEBIDSPREADNAME = "BrokerQueueBidSpreadName";
    public static final String BROKERQUEUEASKSPREADNAME = "BrokerQueueAskSpreadName";
    public static final String BROKERQUEUEBIDSPREAD = "BrokerQueueBidSpread";
    public static final String BROKERQUEUEASKSPREAD = "BrokerQueueAskSpread";
    /**
     * Five numbered ticker keys, TradeTicker1 to TradeTicker5; every subscription list that has
     * them lists all five.
     */
    public static final String TRADETICKER1 = "TradeTicker1";
    public static final String TRADETICKER2 = "TradeTicker2";
    public static final String TRADETICKER3 = "TradeTicker3";
    public static final String TRADETICKER4 = "TradeTicker4";
    public static final String TRADETICKER5 = "TradeTicker5";
    /**
     * Ten ask share levels, numbered from 1 to 10, each with a matching ASK_QUEUE, BID_SHARE and
     * BID_QUEUE key of the same number below.
     */
    public static final String ASK_SHARE_1= "ASK_SHARE_1";
    public static final String ASK_SHARE_2 = "ASK_SHARE_2";
    public static final String ASK_SHARE_3= "ASK_SHARE_3";
    public static final String ASK_SHARE_4 = "ASK_SHARE_4";
    public static final String ASK_SHARE_5 = "ASK_SHARE_5";
    public static final String ASK_SHARE_6 = "ASK_SHARE_6";
    public static final String ASK_SHARE_7 = "ASK_SHARE_7";
    public static final String ASK_SHARE_8 = "ASK_SHARE_8";
    public static final String ASK_SHARE_9 = "ASK_SHARE_9";
    public static final String ASK_SHARE_10 = "ASK_SHARE_10";
    public static final String BID_SHARE_1 = "BID_SHARE_1";
    public static final String BID_SHARE_2 = "BID_SHARE_2";
    public static final String BID_SHARE_3 = "BID_SHARE_3";
    public static final String BID_SHARE_4 = "BID_SHARE_4";
    public static final String BID_SHARE_5 = "BID_SHARE_5";
    public static final String BID_SHARE_6 = "BID_SHARE_6";
    public static final String BID_SHARE_7 = "BID_SHARE_7";
    public static final String BID_SHARE_8 = "BID_SHARE_8";
    public static final String BID_SHARE_9 = "BID_SHARE_9";
    public static final String BID_SHARE_10 = "BID_SHARE_10";
    /**
     * The four share arrays split the ten levels into levels 1 to 5 and levels 6 to 10. They
     * repeat the names as string literals rather than referring to the constants above, so a
     * changed constant value must also be changed here by hand.
     */
    public static final String ASK_SHARES_1_5[] = {"ASK_SHARE_1", "ASK_SHARE_2", "ASK_SHARE_3",
                                                    "ASK_SHARE_4", "ASK_SHARE_5"};

    public static final String ASK_SHARES_6_10[] = {"ASK_SHARE_6", "ASK_SHARE_7", "ASK_SHARE_8",
                                                    "ASK_SHARE_9", "ASK_SHARE_10"};

    public static final String BID_SHARES_1_5[] = {"BID_SHARE_1", "BID_SHARE_2", "BID_SHARE_3",
                                                    "BID_SHARE_4", "BID_SHARE_5"};

    public static final String BID_SHARES_6_10[] = {"BID_SHARE_6", "BID_SHARE_7", "BID_SHARE_8",
                                                    "BID_SHARE_9", "BID_SHARE_10"};

    /**
     * Ten ask queue levels, numbered in the same way as the share levels above.
     */
    public static final String ASK_QUEUE_1 = "ASK_QUEUE_1";
    public static final String ASK_QUEUE_2 = "ASK_QUEUE_2";
    public static final String ASK_QUEUE_3 = "ASK_QUEUE_3";
    public static final String ASK_QUEUE_4 = "ASK_QUEUE_4";
    public static final String ASK_QUEUE_5 = "ASK_QUEUE_5";
    public static final String ASK_QUEUE_6 = "ASK_QUEUE_6";
    public static final String ASK_QUEUE_7 = "ASK_QUEUE_7";
    public static final String ASK_QUEUE_8 = "ASK_QUEUE_8";
    public static final String ASK_QUEUE_9 = "ASK_QUEUE_9";
    public static final String ASK_QUEUE_10 = "ASK_QUEUE_10";
    public static final String BID_QUEUE_1 = "BID_QUEUE_1";
    public static final String BID_QUEUE_2 = "BID_QUEUE_2";
    public static final String BID_QUEUE_3 = "BID_QUEUE_3";
    public static final String BID_QUEUE_4 = "BID_QUEUE_4";
    public static final String BID_QUEUE_5 = "BID_QUEUE_5";
    public static final String BID_QUEUE_6 = "BID_QUEUE_6";
    public static final String BID_QUEUE_7 = "BID_QUEUE_7";
    public static final String BID_QUEUE_8 = "BID_QUEUE_8";
    public static final String BID_QUEUE_9 = "BID_QUEUE_9";
    public static final String BID_QUEUE_10 = "BID_QUEUE_10";
    /**
     * The queue halves follow the same 1 to 5 and 6 to 10 split and also use literals, so they
     * must be kept in step with the constants by hand.
     */
    public static final String ASK_QUEUES_1_5[] = {"ASK_QUEUE_1", "ASK_QUEUE_2", "ASK_QUEUE_3","ASK_QUEUE_4", "ASK_QUEUE_5"};
    public static final String ASK_QUEUES_6_10[] = {"ASK_QUEUE_6", "ASK_QUEUE_7", "ASK_QUEUE_8","ASK_QUEUE_9", "ASK_QUEUE_10"};
    public static final String BID_QUEUES_1_5[] = {"BID_QUEUE_1", "BID_QUEUE_2", "BID_QUEUE_3","BID_QUEUE_4", "BID_QUEUE_5"};
    public static final String BID_QUEUES_6_10[] = {"BID_QUEUE_6", "BID_QUEUE_7", "BID_QUEUE_8","BID_QUEUE_9", "BID_QUEUE_10"};
    /**
     * Moving average keys for 10, 20, 50, 100, 200 and 250 days, declared out of numeric order;
     * the subscription lists put them in ascending order.
     */
    public static final String DAY200AVG = "Day200Avg";
    public static final String DAY100AVG = "Day100Avg";
    public static final String DAY50AVG = "Day50Avg";
    public static final String DAY20AVG = "Day20Avg";
    public static final String DAY10AVG = "Day10Avg";
    public static final String DAY250AVG = "Day250Avg";
    /**
     * Each diff sign key is the matching moving average key with "DiffSign" appended, for example
     * "Day50Avg" becomes "Day50AvgDiffSign"; all six are subscribed next to their averages.
     */
    public static final String IS_DIFF_SIGN_50_KEY = "Day50AvgDiffSign";
    public static final String IS_DIFF_SIGN_20_KEY = "Day20AvgDiffSign";
    public static final String IS_DIFF_SIGN_10_KEY = "Day10AvgDiffSign";
    public static final String IS_DIFF_SIGN_100_KEY = "Day100AvgDiffSign";
    public static final String IS_DIFF_SIGN_200_KEY = "Day200AvgDiffSign";
    public static final String IS_DIFF_SIGN_250_KEY = "Day250AvgDiffSign";
    public static final String DIVTYPE = "DivType";
    /**
     * 相關備註
     */
    public static final String FINANCIAL_YEAR_END_DATE = "FinancialYearEndDate";
    /**
     * Listing data keys, all four of which sit under the new-listing heading in the HTTP list.
     */
    public static final String ISSUED_SHARES = "IssuedShares";
    public static final String LISTING_DATE = "ListingDate";
    public static final String EARNINGS_PER_SHARE = "EarningsPerShare";
    public static final String NAV_PER_SHARE = "NavPerShare";
    public static final String STOCK_SECTOR_INDUSTRY = "StockSectorIndustry";
    public static final String STOCK_SECTOR_INDUSTRY_CODE = "StockSectorIndustryCode";
    public static final String IsVCM = "IsVCM";//是否於波幅管制
    public static final String IsCAS = "IsCAS";//是否於輔助撮合交易
    public static final String IsPOS = "IsPOS";//是否於盤後定價交易時段
    /**
     * VCM1 and VCM2 go with IsVCM, and CASDir through CASUpperPrice go with IsCAS; every group is
     * in the HTTP list.
     */
    public static final String VCM1 = "VCM1";
    public static final String VCM2 = "VCM2";
    public static final String CASDir = "CASDir";
    public static final String CASQty = "CASQty";
    public static final String CASRefPrice = "CASRefPrice";
    public static final String CASLowerPrice = "CASLowerPrice";
    public static final String CASUpperPrice = "CASUpperPrice";
    /**
     * POS detail keys: a direction, a quantity, a reference price, and a lower and upper limit for
     * each of bid and ask, seven keys in all, which go with IsPOS.
     */
    public static final String POSDir = "POSDir";
    public static final String POSQty = "POSQty";
    public static final String POSRefPrice = "POSRefPrice";
    public static final String POSBidLowerLimit = "POSBidLowerLimit";
    public static final String POSBidUpperLimit = "POSBidUpperLimit";
    public static final String POSAskLowerLimit = "POSAskLowerLimit";
    public static final String POSAskUpperLimit = "POSAskUpperLimit";
    /**
     * Website and DIVTYPE end both the HTTP list and SUBSCRIBE_FIELDS.
     */
    public static final String Website = "Website";


    /**
     * 監控方欄位
     */
    public static final String[] MONITOR_FIELDS = new String [] {
            STOCKCHISHORTNAME,
            NOMINAL,
            NET,
            NETPERCENTAGE,
            PRICELENGTH,
            IsCAS,
            IsVCM,
            IsPOS
    };

    /**
     * The 78 keys fetched through the HTTP path. None of them appears in
     * SUBSCRIBE_FIELDS_ONLY_STREAMING, so a key must be added to exactly one of the two lists and
     * also to SUBSCRIBE_FIELDS to keep the three in step. All eight MONITOR_FIELDS keys are taken
     * from this list.
     */
    public static final String[] SUBSCRIBE_FIELDS_TO_HTTP_OBJECT = new String[] {
        //固定抓股票名稱
        STOCKCHISHORTNAME,
        NOMINAL,
        NET,
        NETPERCENTAGE,
        HIGHPRICE,
        LOWPRICE,
        SHARETRADED,
        TURNOVER,
        PREVCLOSEPRICE,
        OPENPRICE,
        NATURE,
        SUSPSTOCK,
        WARRANTTYPE,
        LOTSIZE,
        YEARHIGH,
        YEARLOW,
        RSI9,
        RSI14,
        CURRENCYCODE,
        //日均線
        DAY10AVG,
        DAY20AVG,
        DAY50AVG,
        DAY100AVG,
        DAY200AVG,
        DAY250AVG,
        EXYMD,
        DIVYMD,
        DIVVALUE,
        DIVIDENDPAID,
        PROFITPERSHARE,
        CALLPUT,
        RATIO,
        EXPDATE,
        EXERPRICE,
        CALLPRICE,
        PREMIUM,
        GEARING,
        PERCENTOUT,
//        新股
        LISTING_DATE,
        ISSUED_SHARES,
        FINANCIAL_YEAR_END_DATE,
        EARNINGS_PER_SHARE,
//        相關說明
        STOCK_SECTOR_INDUSTRY,
        NAV_PER_SHARE,

        IS_DIFF_SIGN_10_KEY,
        IS_DIFF_SIGN_20_KEY,
        IS_DIFF_SIGN_50_KEY,
        IS_DIFF_SIGN_100_KEY,
        IS_DIFF_SIGN_200_KEY,
        IS_DIFF_SIGN_250_KEY,
        STOCK_SECTOR_INDUSTRY_CODE,
        SHSTOCKCODE,
        BIDSPREAD,
        PRICELENGTH,
        IsCAS,
        IsVCM,
        CASDir,
        CASQty,
        CASRefPrice,
        CASLowerPrice,
        CASUpperPrice,
        VCM1,
        VCM2,
        IEP,
        IEV,
        NOMINALSPREAD,
        SPREADTABLECODE,
        //股票名稱
        STOCKCHINAME,
        //盤後定價標記
        IsPOS,
        POSDir,
        POSQty,
        POSRefPrice,
        POSBidLowerLimit,
        POSBidUpperLimit,
        POSAskLowerLimit,
        POSAskUpperLimit,
        Website,
        DIVTYPE
    };


    /**
     * HTTP呼叫後需訂閱項目
     */
    public static final String[] SUBSCRIBE_FIELDS_ONLY_STREAMING = new String[] {
            BIDPRICE,
            ASKPRICE,
            ASKSPREAD,
            HASSHSTOCKCODE,
            ERRORMESSAGE,
            ASK_SHARE_1,
            ASK_SHARE_2,
            ASK_SHARE_3,
            ASK_SHARE_4,
            ASK_SHARE_5,
            ASK_SHARE_6,
            ASK_SHARE_7,
            ASK_SHARE_8,
            ASK_SHARE_9,
            ASK_SHARE_10,
            ASK_QUEUE_1,
            ASK_QUEUE_2,
            ASK_QUEUE_3,
            ASK_QUEUE_4,
            ASK_QUEUE_5,
            ASK_QUEUE_6,
            ASK_QUEUE_7,
            ASK_QUEUE_8,
            ASK_QUEUE_9,
            ASK_QUEUE_10,
            BID_QUEUE_1,
            BID_QUEUE_2,
            BID_QUEUE_3,
            BID_QUEUE_4,
            BID_QUEUE_5,
            BID_QUEUE_6,
            BID_QUEUE_7,
            BID_QUEUE_8,
            BID_QUEUE_9,
            BID_QUEUE_10,
            BID_SHARE_1,
            BID_SHARE_2,
            BID_SHARE_3,
            BID_SHARE_4,
            BID_SHARE_5,
            BID_SHARE_6,
            BID_SHARE_7,
            BID_SHARE_8,
            BID_SHARE_9,
            BID_SHARE_10,
            BROKERQUEUEBIDSPREAD,
            BROKERQUEUEASKSPREAD,
            BROKERQUEUEBIDSPREADNAME,
            BROKERQUEUEASKSPREADNAME,
            TRADETICKER1,
            TRADETICKER2,
            TRADETICKER3,
            TRADETICKER4,
            TRADETICKER5,
    };





    /**
     * The full list of 132 keys, equal to the 78 HTTP keys plus the 54 streaming-only keys in
     * another order, for example BIDPRICE, which only the streaming list holds, and OPENPRICE,
     * which only the HTTP list holds. A key added to one of those lists but not here makes the
     * sets differ. All five SUBSCRIBE_PRICE_ALERT_FIELDS keys appear here and in the HTTP list.
     */
    public static final String[] SUBSCRIBE_FIELDS = new String[] {
            STOCKCHISHORTNAME,
            NOMINAL,
            NET,
            HIGHPRICE,
            LOWPRICE,
            NETPERCENTAGE,
            BIDPRICE,
            OPENPRICE,
            ASKPRICE,
            PREVCLOSEPRICE,
            SHARETRADED,
            TURNOVER,
            YEARLOW,
            YEARHIGH,
            LOTSIZE,
            CALLPRICE,
            ASK_SHARE_1,
            ASK_SHARE_2,
            ASK_SHARE_3,
            ASK_SHARE_4,
            ASK_SHARE_5,
            ASK_SHARE_6,
            ASK_SHARE_7,
            ASK_SHARE_8,
            ASK_SHARE_9,
            ASK_SHARE_10,
            ASK_QUEUE_1,
            ASK_QUEUE_2,
            ASK_QUEUE_3,
            ASK_QUEUE_4,
            ASK_QUEUE_5,
            ASK_QUEUE_6,
            ASK_QUEUE_7,
            ASK_QUEUE_8,
            ASK_QUEUE_9,
            ASK_QUEUE_10,
            BID_QUEUE_1,
            BID_QUEUE_2,
            BID_QUEUE_3,
            BID_QUEUE_4,
            BID_QUEUE_5,
            BID_QUEUE_6,
            BID_QUEUE_7,
            BID_QUEUE_8,
            BID_QUEUE_9,
            BID_QUEUE_10,
            BID_SHARE_1,
            BID_SHARE_2,
            BID_SHARE_3,
            BID_SHARE_4,
            BID_SHARE_5,
            BID_SHARE_6,
            BID_SHARE_7,
            BID_SHARE_8,
            BID_SHARE_9,
            BID_SHARE_10,
            BROKERQUEUEBIDSPREAD,
            BROKERQUEUEASKSPREAD,
            BROKERQUEUEBIDSPREADNAME,
            BROKERQUEUEASKSPREADNAME,
            TRADETICKER1,
            TRADETICKER2,
            TRADETICKER3,
            TRADETICKER4,
            TRADETICKER5
            ,PROFITPERSHARE,
            DIVIDENDPAID,
            BIDSPREAD,
            ASKSPREAD,
            DIVYMD,
            DIVVALUE,
            EXYMD,
            EXPDATE,
            EXERPRICE,
            RSI14,
            RSI9,
            PERCENTOUT,
            ERRORMESSAGE,
            CALLPUT,
            RATIO,
            GEARING,
            PREMIUM,
            NATURE,
            PRICELENGTH,
            WARRANTTYPE,
            CURRENCYCODE,
            SUSPSTOCK,
            HASSHSTOCKCODE,
            SHSTOCKCODE,
            DAY10AVG,
            DAY20AVG,
            DAY50AVG,
            DAY100AVG,
            DAY200AVG,
            DAY250AVG,
            IS_DIFF_SIGN_10_KEY,
            IS_DIFF_SIGN_20_KEY,
            IS_DIFF_SIGN_50_KEY,
            IS_DIFF_SIGN_100_KEY,
            IS_DIFF_SIGN_200_KEY,
            IS_DIFF_SIGN_250_KEY,
            LISTING_DATE,
            ISSUED_SHARES,
            FINANCIAL_YEAR_END_DATE,
            EARNINGS_PER_SHARE,
            STOCK_SECTOR_INDUSTRY,
            NAV_PER_SHARE,
            STOCK_SECTOR_INDUSTRY_CODE,
            IsVCM,//於波幅管制狀態
            IsCAS,//於輔助撮合交易時段
            VCM1,//波幅管制開始時間
            VCM2,//波幅管制結束時間
            CASDir,//輔助撮合交易方向
            CASQty,//參考輔助撮合買賣供應
            CASRefPrice,//輔助撮合參考價格
            CASLowerPrice,//輔助撮合較低參考價格
            CASUpperPrice,//輔助撮合較高參考價格
            IEP,
            IEV,
            STOCKCHINAME,
            NOMINALSPREAD,
            SPREADTABLECODE,
            IsPOS,//盤後定價
            POSDir,
            POSQty,
            POSRefPrice,
            POSBidLowerLimit,
            POSBidUpperLimit,
            POSAskLowerLimit,
            POSAskUpperLimit,
            Website,
            DIVTYPE
    };

    /**
     * 加入股票警示
     *
     */
    public static final String[] SUBSCRIBE_PRICE_ALERT_FIELDS = new String [] {
         STOCKCHISHORTNAME,
         NOMINAL,
         NET,
         BIDSPREAD,
         PRICELENGTH
    };
}
