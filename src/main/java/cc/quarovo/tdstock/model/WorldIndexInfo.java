/*
 * Names the two adapters and the field keys for world index quotes, plus the three keys used for
 * monitoring.
 */
package cc.quarovo.tdstock.model;

public class WorldIndexInfo {

    /**
     * Adapter
     */
    public static final String ADAPTER = "WORLDINDEX";
    /**
     * A second adapter name with the same field keys; the fields below do not depend on which
     * adapter name a caller picks.
     */
    public static final String ADAPTERDELAY = "WORLDINDEXDELAY";

    /**
     * 欄位
     */
    public static final String NAME = "Name";
    /**
     * The key values shared with WorldFuturesInfo are spelled the same way, for example "Last" and
     * "NetPercentage".
     */
    public static final String LAST = "Last";
    public static final String OPEN = "Open";
    public static final String HIGH = "High";
    public static final String LOW = "Low";
    public static final String PREV = "Prev";
    public static final String NET = "Net";
    public static final String NETPERCENTAGE = "NetPercentage";
    public static final String ISHOLIDAY = "IsHoliday";
    public static final String ISHOLIDAYDESC = "IsHolidayDesc";
    /**
     * Remark, Vol and Timestamp are defined only in this class and are not among the monitored
     * keys.
     */
    public static final String REMARK = "Remark";
    public static final String VOL = "Vol";
    public static final String TIMESTAMP = "Timestamp";

    /**
     * 監控欄位
     */
    public static final String[] MONITOR_FIELDS = new String [] {
            LAST,
            NET,
            NETPERCENTAGE
    };
}
