/*
 * Wraps the list of Stock_Analysis rows returned under the entity name OverMA10, exposed through
 * one getter and one setter.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Stocks above their 10-day average.
 */
@EntityName(name = "OverMA10")
public class OverMA10 {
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
        return "OverMA10{" +
                "stock=" + stock +
                '}';
    }
}
