/*
 * Wraps the day's list of Stock_Shortsell rows in one field marked MultItemFieldName; the setter
 * keeps the list reference it is given, and a null list prints as null in toString.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Short-sell turnover of the day.
 */
@EntityName(name = "ShortsellDaily")
public class ShortsellDaily {
    @MultItemFieldName
    private List<Stock_Shortsell> stock;

    public List<Stock_Shortsell> getStock() {
        return stock;
    }

    public void setStock(List<Stock_Shortsell> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "ShortsellDaily{" +
                "stock=" + stock +
                '}';
    }
}
