/*
 * Wraps the list of Stock_IPOPerformance rows returned under the entity name IPOPerformance,
 * exposed through one getter and one setter.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * IPO performance list of the analysis answer.
 */
@EntityName(name = "IPOPerformance")
public class IPOPerformance {
    /**
     * The list can be null until the setter runs.
     */
    @MultItemFieldName
    private List<Stock_IPOPerformance> stock;

    public List<Stock_IPOPerformance> getStock() {
        return stock;
    }

    public void setStock(List<Stock_IPOPerformance> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "IPOPerformance{" +
                "stock=" + stock +
                '}';
    }
}
