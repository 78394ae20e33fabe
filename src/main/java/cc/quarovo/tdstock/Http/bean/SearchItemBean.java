/*
 * Holder tagged SearchItem with a status, an exchange rate kept as text and a list of
 * Stock_Compare items; SearchItemHistoryBean and StockSearchWarrantBean use the same entity name.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Compare;

import java.util.List;

@EntityName(name = "SearchItem")
public class SearchItemBean {
    private String status;
    @FieldName(name = "AHComparison")
    private List<Stock_Compare> stock_ahs;
    private String exchangeRate;

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getStatus() {
        return status;
    }

    public List<Stock_Compare> getStock_ahs() {
        return stock_ahs;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStock_ahs(List<Stock_Compare> stock_ahs) {
        this.stock_ahs = stock_ahs;
    }

    @Override
    public String toString() {
        return "SearchItemBean{" +
                "status='" + status + '\'' +
                ", stock_ahs=" + stock_ahs +
                ", exchangeRate='" + exchangeRate + '\'' +
                '}';
    }
}
