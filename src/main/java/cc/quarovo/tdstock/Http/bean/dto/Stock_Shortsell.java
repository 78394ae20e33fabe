/*
 * Holds code, name, turnover and timestamp as plain strings tagged @EntityName("Stock"). Turnover
 * is text, not a number, and no setter checks or converts its input, so null and empty values pass
 * through unchanged.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_Shortsell {
    private String stockCode;
    private String stockName;
    private String timestamp;
    private String turnover;

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTurnover() {
        return this.turnover;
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

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    /**
     * Prints turnover before timestamp, e.g. Stock_Shortsell{stockCode='A1', stockName='B',
     * turnover='100', timestamp='T'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_Shortsell{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", turnover='");
        sb.append(this.turnover);
        sb.append('\'');
        sb.append(", timestamp='");
        sb.append(this.timestamp);
        sb.append("'}");
        return sb.toString();
    }
}
