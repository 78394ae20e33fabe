/*
 * Holds one stock's row as four plain strings that are set through setters and read through
 * getters. Nothing is parsed, validated or defaulted, so every field stays null until it is set.
 * The class carries @EntityName with name "Stock", the same tag as most other DTOs in this
 * package.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_IPOPerformance {
    private String compareToIPO;
    private String nominal;
    private String stockCode;
    private String stockName;

    public String getCompareToIPO() {
        return this.compareToIPO;
    }

    public String getNominal() {
        return this.nominal;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void setCompareToIPO(String compareToIPO) {
        this.compareToIPO = compareToIPO;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Prints code and name first, then nominal and compareToIPO, which is not the declaration
     * order. A null field shows as the text null inside the quotes, e.g. compareToIPO='null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_IPOPerformance{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", nominal='");
        sb.append(this.nominal);
        sb.append('\'');
        sb.append(", compareToIPO='");
        sb.append(this.compareToIPO);
        sb.append("'}");
        return sb.toString();
    }
}
