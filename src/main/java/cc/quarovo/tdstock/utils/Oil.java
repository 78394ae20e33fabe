/*
 * Holds a single oil quote as strings, filled column by column through SetValueByFIELDS_MONITOR
 * and keyed by its name. The five monitor columns follow FIELD_ITEMS_MONITOR and end with a
 * timestamp; the other column setters leave the object unchanged.
 */
package cc.quarovo.tdstock.utils;

public class Oil implements BMPEntityBase {

    @Override
    public String GetKey() {
        return name;
    }


    @Override
    public void SetKeyValue(String key) {
        this.name = key;
    }


    @Override
    public void SetValueByFIELDS(int column, String value) {

    }


    @Override
    public void SetValueByFIELDS_COP(int column, String value) {

    }


    @Override
    public void SetValueByFIELDS_MONITOR(int column, String value) {

        // Column n sets the field named at FIELD_ITEMS_MONITOR[n], so column 4 stores the
        // timestamp; columns past 4 are ignored without error.
        switch (column) {
            case 0:
                setName(value);
                break;
            case 1:
                setLast(value);
                break;
            case 2:
                setNet(value);
                break;
            case 3:
                setPrev(value);
                break;
            case 4:
                setTimestamp(value);
                break;        }

    }


    @Override
    public void SetValueByFIELDS_NET(int column, String value) {

    }


    @Override
    public void SetValueByFIELDS_STOCK(int column, String value) {

    }


    @Override
    public void SetValueByFIELDS_TURNOVER(int column, String value) {

    }


    /**
     * A single code rather than an array, unlike the TypeName lists of the other quote types.
     */
    public static final String TypeName = "LCOIL";

    public static final String NAME = "NAME";

    public static final String LAST = "LAST";

    public static final String NET = "NET";

    public static final String NETPERCENTAGE = "NETPERCENTAGE";

    public static final String PREV = "PREV";

    public static final String TIMESTAMP = "TIMESTAMP";

    /**
     * NETPERCENTAGE is not in this list, so netPercentage is never filled from a row and stays
     * null unless setNetPercentage is called.
     */
    public static final String[] FIELD_ITEMS_MONITOR = {NAME, LAST, NET, PREV, TIMESTAMP};

    /**
     * Also the key: GetKey returns it and SetKeyValue overwrites it, just as setName and column 0
     * do.
     */
    private String name;

    private String last;

    private String net;

    private String netPercentage;

    private String prev;

    private String timestamp;

    public String getLast() {
        return last;
    }


    public String getName() {
        return name;
    }


    public String getNet() {
        return net;
    }


    public String getNetPercentage() {
        return netPercentage;
    }


    public String getPrev() {
        return prev;
    }


    public String getTimestamp() {
        return timestamp;
    }


    public void setLast(String last) {
        this.last = last;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setNet(String net) {
        this.net = net;
    }


    public void setNetPercentage(String netPercentage) {
        this.netPercentage = netPercentage;
    }


    public void setPrev(String prev) {
        this.prev = prev;
    }


    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
