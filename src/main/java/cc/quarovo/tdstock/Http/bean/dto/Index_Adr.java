/*
 * Holds one index line under the entity name ADR, which differs from the class name, as three
 * strings: utf8ShortName, last and diff.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * Index line of the ADR answer.
 */
@EntityName(name = "ADR")
public class Index_Adr {
    /**
     * The field is named utf8ShortName, so its accessors are getUtf8ShortName and
     * setUtf8ShortName.
     */
    private String utf8ShortName;
    private String last;
    private String diff;

    public String getUtf8ShortName() {
        return utf8ShortName;
    }

    public void setUtf8ShortName(String utf8ShortName) {
        this.utf8ShortName = utf8ShortName;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    @Override
    public String toString() {
        return "Index_Adr{" +
                "utf8ShortName=" + utf8ShortName +
                ", last=" + last +
                ", diff=" + diff +
                '}';
    }
}
