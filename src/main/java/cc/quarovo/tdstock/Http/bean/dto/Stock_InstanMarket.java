/*
 * Carries a stock's code, name and timestamp as raw strings tagged @EntityName("Stock"). The
 * timestamp is stored as given and not parsed into a date, and any field may be null or empty
 * because the setters check nothing.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_InstanMarket {
    private String stockCode;
    private String stockName;
    private String timestamp;

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * With code A1, name unset and timestamp T, the result is Stock_InstanMarket{stockCode='A1',
     * stockName='null', timestamp='T'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_InstanMarket{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", timestamp='");
        sb.append(this.timestamp);
        sb.append("'}");
        return sb.toString();
    }
}
