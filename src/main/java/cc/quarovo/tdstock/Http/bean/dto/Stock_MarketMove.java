/*
 * Carries code, name, nominal and shareTradedIncrease as strings tagged @EntityName("Stock").
 * Numeric-looking values such as nominal stay as text, so any arithmetic or sorting needs an
 * explicit parse by the caller, and the standard number parsers throw on null or empty values.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_MarketMove {
    private String nominal;
    private String shareTradedIncrease;
    private String stockCode;
    private String stockName;

    public String getNominal() {
        return this.nominal;
    }

    public String getShareTradedIncrease() {
        return this.shareTradedIncrease;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public void setShareTradedIncrease(String shareTradedIncrease) {
        this.shareTradedIncrease = shareTradedIncrease;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * The output order is code, name, nominal, shareTradedIncrease. For nominal 1.5 with the
     * increase unset it ends with nominal='1.5', shareTradedIncrease='null'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_MarketMove{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", nominal='");
        sb.append(this.nominal);
        sb.append('\'');
        sb.append(", shareTradedIncrease='");
        sb.append(this.shareTradedIncrease);
        sb.append("'}");
        return sb.toString();
    }
}
