/*
 * Pairs a stock code, marked @AttributeName, with a nested Stock_PriceAlert under
 * @EntityName("Stock"). The setter keeps the alert reference it is given, so later changes to that
 * object show through this one.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.AttributeName;
import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_PriceChart {
    private Stock_PriceAlert priceAlert;
    @AttributeName
    private String stockCode;

    public Stock_PriceAlert getPriceAlert() {
        return this.priceAlert;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public void setPriceAlert(Stock_PriceAlert priceAlert) {
        this.priceAlert = priceAlert;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_PriceChart{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        // priceAlert is appended without quotes through its own toString, or as null when it is
        // unset.
        sb.append(", priceAlert=");
        sb.append(this.priceAlert);
        sb.append('}');
        return sb.toString();
    }
}
