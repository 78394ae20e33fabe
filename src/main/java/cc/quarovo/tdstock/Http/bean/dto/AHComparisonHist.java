/*
 * Holds an A+H history reply under the entity name AHComparisonHist. It has three column date
 * strings and a list of Stock_Ah rows, all set and read through plain accessors.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * A+H premium history: the dates of the three columns and the stocks.
 */
@EntityName(name = "AHComparisonHist")
public class AHComparisonHist {
    /**
     * All three column dates are kept as raw text, and no date parsing or checking happens here.
     */
    private String oneDDate;
    private String twoDDate;
    private String wDate;
    /**
     * The FieldName tag reads Stock, but the Java field and its accessors use the spelling stcok,
     * as in getStcok and setStcok, so callers must use that spelling.
     */
    @FieldName(name = "Stock")
    @MultItemFieldName
    private List<Stock_Ah> stcok;

    public String getOneDDate() {
        return oneDDate;
    }

    public void setOneDDate(String oneDDate) {
        this.oneDDate = oneDDate;
    }

    public String getTwoDDate() {
        return twoDDate;
    }

    public void setTwoDDate(String twoDDate) {
        this.twoDDate = twoDDate;
    }

    public String getWDate() {
        return wDate;
    }

    public void setWDate(String wDate) {
        this.wDate = wDate;
    }

    public List<Stock_Ah> getStcok() {
        return stcok;
    }

    public void setStcok(List<Stock_Ah> stcok) {
        this.stcok = stcok;
    }

    @Override
    public String toString() {
        return "AHComparisonHist{" +
                "oneDDate=" + oneDDate +
                ", twoDDate=" + twoDDate +
                ", wDate=" + wDate +
                ", stcok=" + stcok +
                '}';
    }
}
