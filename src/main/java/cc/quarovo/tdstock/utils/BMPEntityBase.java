/*
 * Defines an entity keyed by a string that takes string values by column position under six
 * separate column layouts.
 */
package cc.quarovo.tdstock.utils;

public interface BMPEntityBase {
    void SetValueByFIELDS(int pos, String value);

    void SetValueByFIELDS_MONITOR(int pos, String value);

    void SetValueByFIELDS_STOCK(int pos, String value);

    void SetValueByFIELDS_NET(int pos, String value);

    void SetValueByFIELDS_COP(int pos, String value);

    void SetValueByFIELDS_TURNOVER(int pos, String value);

    String GetKey();

    void SetKeyValue(String value);
}
