/*
 * Names the adapter and the field keys for world futures quotes, plus the four keys used for
 * monitoring.
 */
package cc.quarovo.tdstock.model;

public class WorldFuturesInfo {

    /**
     * Adapter
     */
    public static final String ADAPTER = "WORLDFUTURES";

    /**
     * 欄位
     */
    public static final String NAME = "Name";
    /**
     * MM is one of the four monitored keys, next to Last, Net and NetPercentage, and it is the
     * only field with no counterpart in WorldIndexInfo.
     */
    public static final String MM = "MM";
    public static final String LAST = "Last";
    public static final String OPEN = "Open";
    public static final String HIGH = "High";
    public static final String LOW = "Low";
    public static final String PREV = "Prev";
    public static final String NET = "Net";
    public static final String NETPERCENTAGE = "NetPercentage";
    /**
     * The holiday flag and its description are defined here but are not among the monitored keys.
     */
    public static final String ISHOLIDAY = "IsHoliday";
    public static final String ISHOLIDAYDESC = "IsHolidayDesc";

    /**
     * 監控欄位
     */
    public static  String[] MONITOR_FIELDS = new String [] {
        LAST,
        NET,
        MM,
        NETPERCENTAGE
    };
}
