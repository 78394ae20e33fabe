/*
 * Holds one future under the entity name CmeGroupFuture as three strings: name, chn_name and
 * month.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One CME Group future.
 */
@EntityName(name = "CmeGroupFuture")
public class CmeGroupFuture {
    private String name;
    private String chn_name;
    /**
     * month is free text, not a number or a date type, so comparing months needs parsing by the
     * reader.
     */
    private String month;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChn_name() {
        return chn_name;
    }

    public void setChn_name(String chn_name) {
        this.chn_name = chn_name;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String toString() {
        return "CmeGroupFuture{" +
                "name=" + name +
                ", chn_name=" + chn_name +
                ", month=" + month +
                '}';
    }
}
