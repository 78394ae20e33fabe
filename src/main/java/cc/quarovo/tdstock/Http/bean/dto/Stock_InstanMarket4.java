/*
 * Keeps a stock's code, name and currency code as strings under @EntityName("Stock"). Unlike the
 * other InstanMarket classes it has no timestamp field, and currencyCode is stored exactly as set,
 * with no check against any list of currencies.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_InstanMarket4 {
    private String currencyCode;
    private String stockCode;
    private String stockName;

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Ends with currencyCode. A null field renders as the text null, e.g. currencyCode='null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_InstanMarket4{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", currencyCode='");
        sb.append(this.currencyCode);
        sb.append("'}");
        return sb.toString();
    }
}
