/*
 * Holds one rate under the entity name InterestRate as two strings: desc and last.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One interest rate: description and last value.
 */
@EntityName(name = "InterestRate")
public class InterestRate {
    private String desc;
    /**
     * last is kept as text, so comparing or charting rates needs parsing by the reader.
     */
    private String last;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    @Override
    public String toString() {
        return "InterestRate{" +
                "desc=" + desc +
                ", last=" + last +
                '}';
    }
}
