/*
 * Wraps the list of Stock_Analysis rows returned under the entity name BelowYearLow; it has the
 * same shape as BelowMA10.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Stocks at a new 52-week low.
 */
@EntityName(name = "BelowYearLow")
public class BelowYearLow {
    /**
     * The list can be null until the setter runs.
     */
    @MultItemFieldName
    private List<Stock_Analysis> stock;

    public List<Stock_Analysis> getStock() {
        return stock;
    }

    public void setStock(List<Stock_Analysis> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "BelowYearLow{" +
                "stock=" + stock +
                '}';
    }
}
