/*
 * Carries one warrant-search hit as two strings, a code and a name, stored and returned unchecked;
 * it carries the same entity name, Stock, as SearchResult, though its second field is stockName
 * rather than chiName.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One warrant found by the warrant search: its code and name.
 */
@EntityName(name = "Stock")
public class SearchWarrant {
    private String stockCode;
    private String stockName;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    @Override
    public String toString() {
        return "SearchWarrant{" + "stockCode=" + stockCode + ", stockName=" + stockName + '}';
    }
}
