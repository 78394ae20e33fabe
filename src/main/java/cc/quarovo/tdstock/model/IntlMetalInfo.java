/*
 * Holds the keys for international metal quotes: field names, item codes and Android string
 * resource ids for extra labels. A static block copies the two private arrays into public lists in
 * the same order, so list index i always matches array index i.
 */
package cc.quarovo.tdstock.model;

import java.util.ArrayList;

import cc.quarovo.tdstock.R;

public class IntlMetalInfo {

    public static final String ADAPTER = "FX";
    public static final String METALNAME = "MetalName";
    public static final String METALHIGH = "MetalHigh";
    public static final String METALLOW = "MetalLow";
    public static final String METALLAST = "MetalLast";
    public static final String METALNET = "MetalNet";
    public static final String METALBID = "MetalBid";
    public static final String METALASK = "MetalAsk";

    public static final String[] SUBSCRIBE_INTL_META_FIELDS = new String[]{
            METALNAME,
            METALHIGH,
            METALLOW,
            METALLAST,
            METALNET,
            METALBID,
            METALASK
    };

    /**
     * Both arrays are private, so other classes reach the codes and label ids only through the
     * lists below.
     */
    private static final String[] SUBSCRIBE_INTL_META_ITEMS = new String[]{"XAU", "XAG", "HKGG", "COPPER", "NICKEL", "ALUM", "ZINC"};
    private static final int[] SUBSCRIBE_OTHERS_LABEL_IDS = new int[]{R.string.mdf, R.string.cny, R.string.jpy};

    /**
     * Final only as references; any code can still add or remove entries, and all readers share
     * the same list.
     */
    public static final ArrayList<String> SUBSCRIBE_INTL_META_ITEMS_LIST = new ArrayList<>();
    public static final ArrayList<Integer> SUBSCRIBE_OTHERS_LABEL_IDS_LIST = new ArrayList<>();

    static {
        // This block follows the four declarations above it. Java runs static initializers in
        // textual order, so the arrays and lists already exist here.
        int len = SUBSCRIBE_INTL_META_ITEMS.length;
        for (int i = 0; i < len; i++) {
            SUBSCRIBE_INTL_META_ITEMS_LIST.add(SUBSCRIBE_INTL_META_ITEMS[i]);
        }

        len = SUBSCRIBE_OTHERS_LABEL_IDS.length;
        for (int i = 0; i < len; i++) {
            SUBSCRIBE_OTHERS_LABEL_IDS_LIST.add(SUBSCRIBE_OTHERS_LABEL_IDS[i]);
        }
    }

    /**
     * Only METALLAST is monitored, out of the seven subscribed fields.
     */
    public static final String[] MONITOR_FIELDS = new String[]{
            METALLAST,
    };

}
