/*
 * Carries one stock-search hit as two strings, a code and a Chinese name; the accessors store and
 * return them unchecked, so null or empty values pass through unchanged.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One stock found by the stock search: its code and Chinese name.
 */
@EntityName(name = "Stock")
public class SearchResult {
    private String stockCode;
    private String chiName;

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getChiName() {
        return chiName;
    }

    public void setChiName(String chiName) {
        this.chiName = chiName;
    }

    @Override
    public String toString() {
        // A null field prints as the text null.
        return "SearchResult{" + "stockCode=" + stockCode + ", chiName=" + chiName + '}';
    }
}
