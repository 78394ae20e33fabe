/*
 * Holder tagged Stock with a status and one nested StockSectorScode, which pairs a code string
 * with a @MultItemFieldName list of plain stock code strings. The multi-item marker sits on the
 * nested list rather than on the outer field. The outer toString prints the nested object through
 * its own toString.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;

import java.util.List;

@EntityName(name = ("Stock"))
public class StockSectorCodeBean {
    private String status;
    private StockSectorScode stockSectorScode;

    public String getStatus() {
        return status;
    }

    public StockSectorScode getStockSectorScode() {
        return stockSectorScode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockSectorScode(StockSectorScode stockSectorScode) {
        this.stockSectorScode = stockSectorScode;
    }

    @Override
    public String toString() {
        return "StockSectorCodeBean{" +
                "status='" + status + '\'' +
                ", stockSectorScode=" + stockSectorScode +
                '}';
    }

    /**
     * Static nested class, reachable as StockSectorCodeBean.StockSectorScode without an outer
     * instance.
     */
    public static class StockSectorScode {

        private String code;
        @MultItemFieldName
        private List<String> stockCode;

        public String getCode() {
            return code;
        }

        public List<String> getStockCode() {
            return stockCode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setStockCode(List<String> stockCode) {
            this.stockCode = stockCode;
        }

        @Override
        public String toString() {
            // List elements are Strings, so List.toString prints them unquoted, for example
            // stockCode=[a, b].
            return "StockSectorScode{" +
                    "code='" + code + '\'' +
                    ", stockCode=" + stockCode +
                    '}';
        }
    }

}
