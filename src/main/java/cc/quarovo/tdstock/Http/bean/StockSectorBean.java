/*
 * Holder tagged Stock with a status and a @MultItemFieldName list of StockSector items;
 * StockSectorCodeBean has the same entity name but holds a nested code object instead of a list.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.StockSector;

import java.util.List;

@EntityName(name = ("Stock"))
public class StockSectorBean {
    private String status;
    /**
     * Null until setStockSector runs; until then toString shows stockSector=null.
     */
    @MultItemFieldName
    private List<StockSector> stockSector;

    public String getStatus() {
        return status;
    }

    public List<StockSector> getStockSector() {
        return stockSector;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockSector(List<StockSector> stockSector) {
        this.stockSector = stockSector;
    }

    @Override
    public String toString() {
        return "StockSectorBean{" +
                "status='" + status + '\'' +
                ", stockSector=" + stockSector +
                '}';
    }
}
