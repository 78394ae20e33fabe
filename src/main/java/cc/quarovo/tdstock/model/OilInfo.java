/*
 * Holds the string keys for oil quotes: field names, one item code, and that item's names for two
 * display uses, kept in parallel arrays.
 */
package cc.quarovo.tdstock.model;

public class OilInfo {
    public static final String ADAPTER = "OIL";
    public static final String LAST = "Last";
    public static final String PREV = "Prev";
    public static final String HIGH = "High";
    public static final String LOW = "Low";
    public static final String NET = "Net";

    /**
     * Index-aligned with the two name arrays below: entry i of each describes the same item, so
     * all three must grow together.
     */
    public static final String[] SUBSCRIBE_ITEMS_CODE = new String[]{
            "LCOIL",
    };

    public static final String[] SUBSCRIBE_ITEMS_NAME_4_MONITOR = new String[]{
            "紐約原油",
    };

    public static final String[] SUBSCRIBE_ITEMS_NAME_4_ICON = new String[]{
            "油價",
    };

    /**
     * The key here is "TIMESTAMP", while CommodityInfo's constant of the same name uses
     * "RecordDate".
     */
    public static final String RECODDATE = "TIMESTAMP";

    public static final String[] MONITOR_FIELDS = new String[]{
            PREV,
            NET,
            RECODDATE
    };
}
