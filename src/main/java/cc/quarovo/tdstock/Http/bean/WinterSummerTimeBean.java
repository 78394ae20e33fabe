/*
 * Holder tagged Finance with a status and a @MultItemFieldName list of MarketDaylightSaving
 * entries; setters store the given references and getters return them unchanged.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.MarketDaylightSaving;

import java.util.List;

@EntityName(name = "Finance")
public class WinterSummerTimeBean {

    private String status;

    /**
     * The list is stored as given, so a null list and an empty list stay different and print as
     * marketDaylightSaving=null and marketDaylightSaving=[] respectively.
     */
    @MultItemFieldName
    private List<MarketDaylightSaving> marketDaylightSaving;

    public List<MarketDaylightSaving> getMarketDaylightSaving() {
        return marketDaylightSaving;
    }

    public String getStatus() {
        return status;
    }

    public void setMarketDaylightSaving(List<MarketDaylightSaving> marketDaylightSaving) {
        this.marketDaylightSaving = marketDaylightSaving;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "WinterSummerTimeBean{" +
                "status='" + status + '\'' +
                ", marketDaylightSaving=" + marketDaylightSaving +
                '}';
    }
}
