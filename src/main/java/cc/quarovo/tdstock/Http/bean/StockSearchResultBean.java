/*
 * Holder tagged SearchResult around a single @MultItemFieldName list of SearchResult items, with
 * no status field; setStock stores the given list reference and getStock returns it, so edits
 * through either side show in the bean.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.SearchResult;

import java.util.List;

@EntityName(name = "SearchResult")
public class StockSearchResultBean {
    @MultItemFieldName
    private List<SearchResult> stock;

    public List<SearchResult> getStock() {
        return stock;
    }

    public void setStock(List<SearchResult> stock) {
        this.stock = stock;
    }

    @Override
    public String toString() {
        return "StockSearchResultBean{" +
                "stock=" + stock +
                '}';

    }
}
