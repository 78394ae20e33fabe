/*
 * Holds code, name, divType and timestamp as raw strings under @EntityName("Stock"), mirroring
 * Stock_InstanMarket2 with divType in place of reportType. The setters store values unchanged and
 * nothing is validated.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_InstanMarket3 {
    private String divType;
    private String stockCode;
    private String stockName;
    private String timestamp;

    public String getDivType() {
        return this.divType;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setDivType(String divType) {
        this.divType = divType;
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
     * Puts divType between name and timestamp. The quotes are appended literally, so a value that
     * itself contains an apostrophe is not escaped, and the text cannot be split reliably on
     * quotes.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_InstanMarket3{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", divType='");
        sb.append(this.divType);
        sb.append('\'');
        sb.append(", timestamp='");
        sb.append(this.timestamp);
        sb.append("'}");
        return sb.toString();
    }
}
