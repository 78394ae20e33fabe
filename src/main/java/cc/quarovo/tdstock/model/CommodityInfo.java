/*
 * Holds the string keys for commodity futures quotes: an adapter name, field names, two field
 * lists and a shared code-to-name map. The field names Open, Prev, High, Low, Last, Vol, Bid and
 * Ask are the same strings used in IndexFuturesInfo and OilInfo.
 */
package cc.quarovo.tdstock.model;

import java.util.HashMap;

public class CommodityInfo {

    public static final String ADAPTER = "CMEGROUPFUTURE";
    public static final String NAME = "Name";
    public static final String CHINAME = "ChiName";
    public static final String OPEN = "Open";
    public static final String PREV = "Prev";
    public static final String DIFF = "Diff";
    public static final String DIFFPERCENTAGE = "DiffPercentage";
    public static final String HIGH = "High";
    public static final String LOW = "Low";
    public static final String LAST = "Last";
    public static final String VOL = "Vol";
    public static final String BID = "Bid";
    public static final String ASK = "Ask";
    public static final String MONTH = "Month";
    public static final String YEAR = "Year";
    public static final String RECODDATE = "RecordDate";

    /**
     * The array is not final, so any code can replace the whole array, not just its entries.
     */
    public static String[] FIELDS_ON_COMMODITYCHANGE = new String[]{
            HIGH,
            DIFF,
            DIFFPERCENTAGE,
            LOW,
            OPEN,
            PREV,
            BID,
            ASK,
            RECODDATE
    };

    /**
     * CHINAME and MONTH appear only here and not in the change list above; HIGH, LOW, OPEN, BID
     * and ASK appear only in the change list.
     */
    public static String[] MONITOR_FIELDS = new String[]{
            PREV,
            CHINAME,
            MONTH,
            DIFF,
            RECODDATE
    };

    /**
     * Starts empty and nothing in this class fills it. Any code can add entries, and all readers
     * share the same static map.
     */
    public static HashMap<String, String> CODE_TO_NAME = new HashMap<>();


}
