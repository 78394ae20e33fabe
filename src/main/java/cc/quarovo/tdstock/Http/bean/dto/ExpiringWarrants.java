/*
 * Wraps the list of Stock_Analysis2 rows returned under the entity name ExpiringWarrants, exposed
 * through one getter and one setter.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * Warrants close to expiry.
 */
@EntityName(name = "ExpiringWarrants")
public class ExpiringWarrants {
    /**
     * The list can be null until the setter runs.
     */
    @MultItemFieldName
    private List<Stock_Analysis2> stock;

    public List<Stock_Analysis2> getStock() {
        return stock;
    }

    public void setStock(List<Stock_Analysis2> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "ExpiringWarrants{" +
                "stock=" + stock +
                '}';
    }
}
