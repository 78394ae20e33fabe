/*
 * Holds one dollar index quote under the entity name DX, as five strings. Each field carries an
 * upper-case FieldName tag that differs from its camel-case Java name.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;

/**
 * One US dollar index quote (headline or history row).
 */
@EntityName(name = "DX")
public class Dx {
    /**
     * The tag reads LAST while the field is last, so renaming the field leaves the tag untouched.
     */
    @FieldName(name = "LAST")
    private String last;
    /**
     * The change is tagged DIFF here, while the oil quote tags its change as NET.
     */
    @FieldName(name = "DIFF")
    private String diff;
    @FieldName(name = "HIGH")
    private String high;
    @FieldName(name = "LOW")
    private String low;
    /**
     * The tag RECDATE maps onto recDate, and the value stays raw text.
     */
    @FieldName(name = "RECDATE")
    private String recDate;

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

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getRecDate() {
        return recDate;
    }

    public void setRecDate(String recDate) {
        this.recDate = recDate;
    }

    @Override
    public String toString() {
        return "Dx{" +
                "last=" + last +
                ", diff=" + diff +
                ", high=" + high +
                ", low=" + low +
                ", recDate=" + recDate +
                '}';
    }
}
