/*
 * Holder tagged SearchItem with a status and a @MultItemFieldName list of SearchWarrant items; the
 * field is named stock as in StockSearchResultBean, but the element type differs.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.SearchWarrant;

import java.util.List;

@EntityName(name = "SearchItem")
public class StockSearchWarrantBean {
    private String status;
    @MultItemFieldName
    private List<SearchWarrant> stock;

    public String getStatus() {
        return status;
    }

    public List<SearchWarrant> getStock() {
        return stock;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStock(List<SearchWarrant> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        // Prints the list through List.toString, so each SearchWarrant appears through its own
        // toString.
        return "StockSearchWarrantBean{" +
                "status='" + status + '\'' +
                ", stock=" + stock +
                '}';
    }
}
