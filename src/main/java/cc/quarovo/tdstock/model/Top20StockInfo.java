/*
 * Builds, once at class load, the field key table for eight ranked lists of 20 records each and
 * looks keys up by list name and flat index. Each list gets 120 keys stored column by column: 20
 * "Stock" keys first, then 20 keys per further column. The four gainer and loser lists use Net and
 * NetPercentage columns, and the other four use ShareTraded and Turnover. getFieldName reads this
 * table, so it depends on the static block having filled ITEM_FIELDS.
 */
package cc.quarovo.tdstock.model;

import androidx.datastore.preferences.protobuf.M_2;

import java.util.HashMap;

public class Top20StockInfo {

    /**
     * Adapter
     */
    public static final String ADAPTER = "STOCKLIST";
    /**
     * Records per list; the static block sizes each array as this times 6, which is the same count
     * as COLUMN_TOTAL_NUMBER.
     */
    public static final int RECORD_TOTAL_NUMBER = 20;
    public static final int COLUMN_TOTAL_NUMBER = 6;

    /**
     * 編號: 上昇股、下跌股、成交額、成交量、認單上昇股、認單下跌股、認單成交額、認單成交量
     */
    public static final String[] ITEMS = new String[] { "NetGainers", "NetLosers", "TopTurnover", "TopVolume",
            "WarrantNetGainers", "WarrantNetLosers", "WarrantTopTurnover", "WarrantTopVolume"};
    /**
     * Filled only in the static block below, with one 120-key array per ITEMS entry.
     */
    public static final HashMap<String, String[]> ITEM_FIELDS = new HashMap<>();

    /**
     * 欄位：上昇股、下跌股
     */
    public static final String STOCK = "Stock";
    public static final String NAME = "Name";
    public static final String NOMINAL = "Nominal";
    public static final String NET = "Net";
    public static final String NETPERCENTAGE = "NetPercentage";
    public static final String PRICELENGTH = "PriceLength";

    /**
     * 欄位： 成交額、成交量
     */
    public static final String SHARETRADED = "ShareTraded";
    public static final String TURNOVER = "Turnover";

    static {
        // The loop chooses a column set by position in ITEMS, so reordering ITEMS changes which
        // lists get which columns.
        for (int i = 0; i < ITEMS.length; i++) {
            //每筆6個欄位，上昇股/下跌股與成交額/成交量兩種組合
            if (i == 0 || i == 1  || i == 4 || i == 5) {
                // Flat column-major layout: the key for record r, counted from 0, in column c is
                // at r + 20 * c, so there are 120 slots.
                String[] dataString = new String[RECORD_TOTAL_NUMBER * 6];

                for (int record = 0; record < RECORD_TOTAL_NUMBER; ++record) {
                    // Only the Stock column is built by plain concatenation with the 1-based
                    // record number: record 0 gives "Stock1" and record 19 gives "Stock20".
                    dataString[record] = STOCK + (record + 1);
                    // The other columns come from M_2.j applied to the same 1-based record number
                    // and the column's field name.
                    dataString[record + RECORD_TOTAL_NUMBER] = M_2.j(record + 1, NAME);
                    dataString[record + RECORD_TOTAL_NUMBER * 2] = M_2.j(record + 1, NOMINAL);
                    dataString[record + RECORD_TOTAL_NUMBER * 3] = M_2.j(record + 1, NET);
                    dataString[record + RECORD_TOTAL_NUMBER * 4] = M_2.j(record + 1, NETPERCENTAGE);
                    dataString[record + RECORD_TOTAL_NUMBER * 5] = M_2.j(record + 1, PRICELENGTH);

                }
                ITEM_FIELDS.put(ITEMS[i], dataString);
            } else {
                // Used for TopTurnover, TopVolume and their warrant lists, at positions 2, 3, 6
                // and 7 of ITEMS; columns 3 and 4 hold ShareTraded and Turnover instead of Net and
                // NetPercentage.
                String[] dataString = new String[RECORD_TOTAL_NUMBER * 6];
                for (int record = 0; record < RECORD_TOTAL_NUMBER; ++record) {
                    dataString[record] = STOCK + (record + 1);
                    dataString[record + RECORD_TOTAL_NUMBER] = M_2.j(record + 1, NAME);
                    dataString[record + RECORD_TOTAL_NUMBER * 2] = M_2.j(record + 1, NOMINAL);
                    dataString[record + RECORD_TOTAL_NUMBER * 3] = M_2.j(record + 1, SHARETRADED);
                    dataString[record + RECORD_TOTAL_NUMBER * 4] = M_2.j(record + 1, TURNOVER);
                    dataString[record + RECORD_TOTAL_NUMBER * 5] = M_2.j(record + 1, PRICELENGTH);
                }
                ITEM_FIELDS.put(ITEMS[i], dataString);
            }
        }
    }

    /**
     * Returns null when item is not one of the eight ITEMS names. Otherwise index selects a slot
     * in the column-major layout, so it must lie from 0 to 119, or an
     * ArrayIndexOutOfBoundsException is thrown. For example, index 45 on "NetGainers" is column 45
     * / 20 = 2 (Nominal) for record 45 % 20 = 5, the sixth record, and index 0 gives "Stock1".
     */
    public static String getFieldName(String item, int index) {

        String[] data = ITEM_FIELDS.get(item);

        if (data == null) {
            return null;
        }
        return data[index];
    }

}
