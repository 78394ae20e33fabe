/*
 * Has the same shape as Stock_InstanMarket plus a reportType string, and is also tagged
 * @EntityName("Stock"). It holds four independent string fields with plain accessors and no
 * checks, so callers cannot assume any field is filled.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

@EntityName(name = "Stock")
public class Stock_InstanMarket2 {
    private String reportType;
    private String stockCode;
    private String stockName;
    private String timestamp;

    public String getReportType() {
        return this.reportType;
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

    public void setReportType(String reportType) {
        this.reportType = reportType;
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
     * The output order is code, name, reportType, timestamp, not the alphabetical declaration
     * order. Each value sits in single quotes, so an empty reportType prints as reportType='' and
     * an unset one as reportType='null'.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_InstanMarket2{stockCode='");
        sb.append(this.stockCode);
        sb.append('\'');
        sb.append(", stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", reportType='");
        sb.append(this.reportType);
        sb.append('\'');
        sb.append(", timestamp='");
        sb.append(this.timestamp);
        sb.append("'}");
        return sb.toString();
    }
}
