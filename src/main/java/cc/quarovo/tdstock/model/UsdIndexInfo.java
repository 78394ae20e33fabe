/*
 * Names the adapter, the single item code "DX" with its Chinese display name, the field keys, and
 * the three keys used for monitoring.
 */
package cc.quarovo.tdstock.model;

public class UsdIndexInfo {

    /**
     * Adapter
     */
    public static final String ADAPTER = "USDINDEX";

    /**
     * 編號
     */
    public static final String[] SUBSCRIBE_ITEMS_CODE = new String[] { "DX"};
    /**
     * A display name string paired with the single code in SUBSCRIBE_ITEMS_CODE, at the same
     * position.
     */
    public static final String SUBSCRIBE_ITEMS_NAME_MONITOR = "美元指數";


    /**
     * 欄位
     */
    public static final String LAST = "Last";
    public static final String HIGH = "High";
    public static final String LOW = "Low";
    public static final String DIFF = "Diff";

    /**
     * 欄位
     */
    public static final String RECDATE = "RecDate";


    /**
     * 監控欄位
     */
    public static final String[] MONITOR_FIELDS = new String [] {
            LAST,
            DIFF,
            RECDATE
    };

}
