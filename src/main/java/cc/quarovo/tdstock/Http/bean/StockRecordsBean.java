/*
 * Holder tagged Records around one list of Stock_PriceChart entries, with no status field and no
 * annotation on the list; the getter returns the stored list itself, so changes made through it
 * alter the bean.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.bean.dto.Stock_PriceChart;

import java.util.List;

@EntityName(name = ("Records"))
public class StockRecordsBean {
    private List<Stock_PriceChart> record;

    public List<Stock_PriceChart> getRecord() {
        return record;
    }

    public void setRecord(List<Stock_PriceChart> record) {
        this.record = record;
    }

    @Override
    public String toString() {
        return "StockRecordsBean{" +
                "record=" + record +
                '}';
    }
}
