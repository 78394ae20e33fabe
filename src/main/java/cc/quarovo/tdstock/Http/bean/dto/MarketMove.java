/*
 * Wraps the list of Stock_MarketMove rows returned under the entity name MarketMove, exposed
 * through one getter and one setter.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Market movers of the analysis answer.
 */
@EntityName(name = "MarketMove")
public class MarketMove {
    /**
     * The list can be null until the setter runs.
     */
    @MultItemFieldName
    private List<Stock_MarketMove> stock;

    public List<Stock_MarketMove> getStock() {
        return stock;
    }

    public void setStock(List<Stock_MarketMove> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "MarketMove{" +
                "stock=" + stock +
                '}';
    }
}
