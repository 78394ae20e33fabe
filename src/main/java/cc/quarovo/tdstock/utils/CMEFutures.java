/*
 * Holds one row of quote values as strings, keyed by name, and fills it by column position through
 * the monitor layout alone; the other layout setters accept and discard input. The position passed
 * in is the index of the column's name in FIELD_ITEMS_MONITOR. Position 0 writes the same field
 * the key accessors use.
 */
package cc.quarovo.tdstock.utils;

public class CMEFutures implements BMPEntityBase {

    private String name;
    private String prev;
    private String chiName;
    private String month;
    private String diff;

    public String getName() {
        return name;
    }

    public String getPrev() {
        return prev;
    }

    public String getChiName() {
        return chiName;
    }

    public String getMonth() {
        return month;
    }

    public String getDiff() {
        return diff;
    }

    public String getLast() {
        return last;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
    /**
     * Returns name, which position 0 of the monitor layout also writes, so setting either one
     * changes the key.
     */
    @Override
    public String GetKey() {
        return this.name;
    }

    @Override
    public void SetKeyValue(String key) {
        this.name = key;
    }

    /**
     * Discards the value for every position, as do the stock, net, cop and turnover setters below.
     */
    @Override
    public void SetValueByFIELDS(int pos, String value) {

    }

    // pos indexes FIELD_ITEMS_MONITOR
    @Override
    public void SetValueByFIELDS_MONITOR(int pos, String value) {
        // Positions outside 0 to 5 match no case and are ignored; for example pos 5, "RecordDate"
        // in the array, lands in timeStamp.
        switch (pos) {
            case 0:
                this.setName(value);
                break;
            case 1:
                this.setPrev(value);
                break;
            case 2:
                this.setChiName(value);
                break;
            case 3:
                this.setMonth(value);
                break;
            case 4:
                this.setDiff(value);
                break;
            case 5:
                this.setTimeStamp(value);
                break;
        }
    }

    @Override
    public void SetValueByFIELDS_STOCK(int pos, String value) {

    }

    @Override
    public void SetValueByFIELDS_NET(int pos, String value) {

    }

    @Override
    public void SetValueByFIELDS_COP(int pos, String value) {

    }

    @Override
    public void SetValueByFIELDS_TURNOVER(int pos, String value) {

    }

    /**
     * Absent from FIELD_ITEMS_MONITOR, so within this class only setLast writes it.
     */
    private String last;
    private String timeStamp;//RecordDate


    /**
     * Order must match the cases of SetValueByFIELDS_MONITOR; inserting a name shifts every later
     * column.
     */
    public static final String[] FIELD_ITEMS_MONITOR = new String[]{"Name", "Prev", "ChiName", "Month", "Diff", "RecordDate"};

    public static final String[] TypeName = new String[]{"CJZ2", "CLX2", "GCV2", "HGV2", "PAV2", "PLV2", "SIV2", "SX2", "TTAZ2", "WZ2", "YOH3", "ZCZ2"};
    /**
     * LAST names a column that no layout setter of this class fills.
     */
    public static final String NAME = "Name";
    public static final String LAST = "Last";
    public static final String PREV = "Prev";
    public static final String CHINAME = "ChiName";
    public static final String MONTH = "Month";
    public static final String DIFF = "Diff";
    public static final String TIMESTAMP = "RecordDate";


    public void setLast(String last) {
        this.last = last;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public void setChiName(String chiName) {
        this.chiName = chiName;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
