/*
 * Names the adapter, the single item and the single field that carry a timestamp, all as static
 * constants.
 */
package cc.quarovo.tdstock.model;

public class TimestampInfo {

    /**
     * Adapter
     */
    public static final String ADAPTER = "TELETEXT";

    /**
     * 編號
     */
    public static final String[] SUBSCRIBE_ITEMS = new String[] { "Timestamp"};

    /**
     * 欄位
     */
    public static final String FIELD = "Timestamp";
}
