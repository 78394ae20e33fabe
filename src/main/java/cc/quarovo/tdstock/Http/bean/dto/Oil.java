/*
 * Holds one oil quote under the entity name OIL as five strings. Each field carries an upper-case
 * FieldName tag that differs from its Java name.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;

/**
 * One oil quote (headline or history row).
 */
@EntityName(name = "OIL")
public class Oil {
    @FieldName(name = "LAST")
    private String last;
    /**
     * The change is tagged NET here, while the dollar index quote tags its change as DIFF.
     */
    @FieldName(name = "NET")
    private String net;
    @FieldName(name = "HIGH")
    private String high;
    @FieldName(name = "LOW")
    private String low;
    /**
     * The tag TIMESTAMP maps onto the field timesTamp, so its accessors are getTimesTamp and
     * setTimesTamp.
     */
    @FieldName(name = "TIMESTAMP")
    private String timesTamp;

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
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

    public String getTimesTamp() {
        return timesTamp;
    }

    public void setTimesTamp(String timesTamp) {
        this.timesTamp = timesTamp;
    }

    @Override
    public String toString() {
        return "Oil{" +
                "last=" + last +
                ", net=" + net +
                ", high=" + high +
                ", low=" + low +
                ", timesTamp=" + timesTamp +
                '}';
    }
}
