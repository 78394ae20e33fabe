/*
 * Holds a week of short-sell rows together with the two bounding dates; its rows are
 * Stock_Shortsell2, a different type from the daily and noon rows.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Short-sell turnover of a week (dates yyyyMMdd).
 */
@EntityName(name = "ShortsellWeekly")
public class ShortsellWeekly {
    /**
     * Both dates stay plain text: nothing here parses the yyyyMMdd form or checks that fromDate
     * comes before toDate.
     */
    private String fromDate;
    private String toDate;
    /**
     * Only the list carries MultItemFieldName; the two dates do not.
     */
    @MultItemFieldName
    private List<Stock_Shortsell2> stock;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public List<Stock_Shortsell2> getStock() {
        return stock;
    }

    public void setStock(List<Stock_Shortsell2> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "ShortsellWeekly{" +
                "fromDate=" + fromDate +
                ", toDate=" + toDate +
                ", stock=" + stock +
                '}';
    }
}
