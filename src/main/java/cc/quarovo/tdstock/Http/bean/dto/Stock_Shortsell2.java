/*
 * Matches Stock_Shortsell without the timestamp: code, name and turnover are held as strings under
 * @EntityName("Stock"), each with a plain getter and setter and no validation.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_Shortsell2 {
    private String stockCode;
    private String stockName;
    private String turnover;

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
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

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    /**
     * The closing '} follows turnover directly, and an unset turnover prints as turnover='null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_Shortsell2{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", turnover='");
        sb.append(this.turnover);
        sb.append("'}");
        return sb.toString();
    }
}
