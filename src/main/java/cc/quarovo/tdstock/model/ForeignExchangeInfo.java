/*
 * Holds the foreign-exchange keys: quote field names, three tabs of pair codes, and two static
 * maps that label each code. getCurrentTabItemCode picks a tab's code array by index. The static
 * blocks key both maps by array position, so each array's order decides which label each code
 * gets.
 */
package cc.quarovo.tdstock.model;

import java.util.HashMap;

public class ForeignExchangeInfo {
    public static final String ADAPTER = "FX";
    public static final String FXNAME = "FXName";
    public static final String FXPREV = "FXPrev";
    public static final String FXCUTOFF = "FXCutoff";
    public static final String FXCUTOFFNAME = "FXCutoffName";
    public static final String FXHIGH = "FXHigh";
    public static final String FXLOW = "FXLow";
    public static final String FXNET = "FXNet";
    public static final String FXNET_PERCENTAGE = "FXNetPercentage";
    public static final String FXLAST = "FXLast";
    public static final String FXBID = "FXBid";
    public static final String FXASK = "FXAsk";
    public static final String FXREMARK = "FXRemark";

    /**
     * Tab 0, 1 and 2 respectively. No code appears in two arrays, so TAB_DATA and CODE_TO_NAME
     * each end up with 26 distinct keys and no put overwrites another.
     */
    public static final String[] SUBSCRIBE_ITEMS_DOLLAR = new String[]{"EUR", "JPY", "GBP", "AUD", "CHF", "NZD", "CAD", "HKD", "USDCNY"};
    public static final String[] SUBSCRIBE_ITEMS_CROSSRATE = new String[]{"EURGBP", "EURCHF", "GBPJPY", "AUDJPY", "EURJPY", "CHFJPY", "EURCNY", "GBPCNY", "JPYCNY"};
    public static final String[] SUBSCRIBE_ITEMS_HKDOLLAR = new String[]{"EURHKD", "JPYHKD", "GBPHKD", "AUDHKD", "CHFHKD", "NZDHKD", "CADHKD", "HKDCNY"};

    /**
     * These match entries in the tab arrays: USDCNY is in the dollar tab, HKDCNY is in the
     * HK-dollar tab, and the other three are in the cross-rate tab.
     */
    public static final String USDCNY = "USDCNY";
    public static final String EURCNY = "EURCNY";
    public static final String GBPCNY = "GBPCNY";
    public static final String JPYCNY = "JPYCNY";
    public static final String HKDCNY = "HKDCNY";

    /**
     * Four of the ten fields in FIELDS_ON_FOREIGNEXCHANGE below. Like that array, it is not final.
     */
    public static String[] MONITOR_FIELDS = new String[]{
            FXNET,
            FXNET_PERCENTAGE,
            FXBID,
            FXASK
    };

    public static String[] FIELDS_ON_FOREIGNEXCHANGE = new String[]{
            FXBID,
            FXASK,
            FXHIGH,
            FXLOW,
            FXNET,
            FXNET_PERCENTAGE,
            FXLAST,
            FXCUTOFF,
            FXPREV,
            FXCUTOFFNAME
    };

    /**
     * Short per-tab labels. For example, "EUR" and "EURHKD" both map to "歐元" here, while
     * CODE_TO_NAME gives "歐元/美元" and "歐元/港元". Java runs static initializers in textual order, so
     * this map and the three arrays already exist when the first static block below runs.
     */
    public static HashMap<String, String> TAB_DATA = new HashMap<>();

    /**
     * Returns the shared array itself, so callers that write into it change the tab for everyone.
     * For example, tabID 1 gives the nine cross-rate codes. Any tabID other than 0, 1 or 2,
     * including negative ones, returns null, so callers must check for null.
     */
    public static String[] getCurrentTabItemCode(int tabID) {
        if (tabID == 0)
            return SUBSCRIBE_ITEMS_DOLLAR;
        else if (tabID == 1)
            return SUBSCRIBE_ITEMS_CROSSRATE;
        else if (tabID == 2)
            return SUBSCRIBE_ITEMS_HKDOLLAR;
        else
            return null;
    }

    static {
        //===============  美元類別  ==================================
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[0], "歐元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[1], "日圓");
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[2], "英鎊");
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[3], "澳元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[4], "瑞郎");
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[5], "紐元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[6], "加元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[7], "港元");
        // Position 8 of the dollar tab is the full pair code "USDCNY", not a three-letter code
        // like the other eight entries.
        TAB_DATA.put(SUBSCRIBE_ITEMS_DOLLAR[8], "人民幣");
        //===============  交叉匯率類別  ==================================
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[0], "歐元/英鎊");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[1], "歐元/瑞郎");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[2], "英鎊/日圓");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[3], "澳元/日圓");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[4], "歐元/日圓");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[5], "瑞郎/日圓");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[6], "歐元/人民幣");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[7], "英鎊/人民幣");
        TAB_DATA.put(SUBSCRIBE_ITEMS_CROSSRATE[8], "日圓/人民幣");
        //===============  港元類別  ==================================
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[0], "歐元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[1], "日圓");
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[2], "英鎊");
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[3], "澳元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[4], "瑞郎");
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[5], "紐元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[6], "加元");
        TAB_DATA.put(SUBSCRIBE_ITEMS_HKDOLLAR[7], "人民幣");
    }
    /**
     * Full pair names for every code in the three tabs. This map is declared before its static
     * block because static initializers run in order; putting it after the block would cause a
     * NullPointerException during class loading.
     */
    public static final HashMap<String, String> CODE_TO_NAME = new HashMap<>();

    static {
        //===============  美元類別  ==================================
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[0], "歐元/美元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[1], "美元/日圓");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[2], "英鎊/美元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[3], "澳元/美元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[4], "美元/瑞郎");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[5], "紐元/美元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[6], "美元/加元");
        // The base currency's position follows the market quote. For "EUR" the US dollar comes
        // second ("歐元/美元"), while for "HKD" it comes first ("美元/港元").
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[7], "美元/港元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_DOLLAR[8], "美元/人民幣");
        //===============  交叉匯率類別  ==================================
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[0], "歐元/英鎊");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[1], "歐元/瑞郎");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[2], "英鎊/日圓");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[3], "澳元/日圓");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[4], "歐元/日圓");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[5], "瑞郎/日圓");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[6], "歐元/人民幣");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[7], "英鎊/人民幣");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_CROSSRATE[8], "日圓/人民幣");
        //===============  港元類別  ==================================
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[0], "歐元/港元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[1], "日圓/港元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[2], "英鎊/港元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[3], "澳元/港元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[4], "瑞郎/港元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[5], "紐元/港元");
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[6], "加元/港元");
        // The last HK-dollar entry, HKDCNY, puts the Hong Kong dollar first, unlike the other
        // seven entries in that tab.
        CODE_TO_NAME.put(SUBSCRIBE_ITEMS_HKDOLLAR[7], "港元/人民幣");
    }

}
