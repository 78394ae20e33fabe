/*
 * Holds a metal quote as two strings, name and last, filled only through SetValueByFIELDS_MONITOR,
 * where column 0 sets name and column 1 sets last in the order of FIELD_ITEMS_MONITOR. The name
 * also serves as the key for GetKey and SetKeyValue, and the other column setters leave the object
 * unchanged.
 */
package cc.quarovo.tdstock.utils;

public class Metal implements BMPEntityBase {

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

        // Any column other than 0 or 1 is ignored, so a wider row can be passed without error.
        switch (column) {
            case 0:
                setName(value);
                break;
            case 1:
                setLast(value);
                break;
        }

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
     * Three codes; the trailing comma after the last one is legal Java and adds no entry.
     */
    public static final String[] TypeName =
            {
                    "XAU",
                    "GCV9",
                    "HKGG",
            };

    public static final String NAME = "NAME";

    public static final String LAST = "LAST";

    public static final String[] FIELD_ITEMS_MONITOR = {NAME, LAST};

    private String name;

    private String last;


    public String getLast() {
        return last;
    }


    public String getName() {
        return name;
    }

    public void setLast(String last) {
        this.last = last;
    }


    public void setName(String name) {
        this.name = name;
    }
}
