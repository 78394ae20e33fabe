/*
 * Wraps the list of Stock_Analysis rows for the 10-day versus 50-day crossover in one field marked
 * MultItemFieldName; the setter stores the given reference as is.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Stocks whose 10-day SMA crossed the 50-day SMA.
 */
@EntityName(name = "SmaCrossover10v50")
public class SmaCrossover10v50 {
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
        return "SmaCrossover10v50{" +
                "stock=" + stock +
                '}';
    }
}
