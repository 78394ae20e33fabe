/*
 * Holds the string keys for index quotes under the adapter name "TELETEXT", along with a short
 * list of fields to monitor.
 */
package cc.quarovo.tdstock.model;

public class IndexInfo {
    public static final String ADAPTER = "TELETEXT";
    public static final String INDEXOPEN = "IndexOpen";
    public static final String INDEXHIGH = "IndexHigh";
    public static final String INDEXLOW = "IndexLow";
    public static final String INDEXNET = "IndexNet";
    public static final String INDEXNETPRECENTAGE = "IndexNetPrecentage";
    public static final String INDEXLAST = "IndexLast";
    public static final String INDEXPREV = "IndexPrev";
    public static final String INDEXISHOLIDAY = "IndexIsHoliday";
    public static final String INDEXISHOLIDAYDESC = "IndexIsHolidayDesc";
    public static final String TURNOVER = "Turnover";
    /**
     * Only the last value, the net change and the net percentage are monitored. The open, high,
     * low, prev, turnover and holiday fields are defined but left out.
     */
    public static final String[] MONITOR_FIELDS = new String[]{
            INDEXLAST,
            INDEXNET,
            INDEXNETPRECENTAGE
    };
}
