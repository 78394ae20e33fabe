/*
 * Holds one "Analysis" entity: a status string plus nine result objects, each a distinct DTO type,
 * kept in plain fields with one getter and one setter apiece. Every DTO field carries
 * @MultItemFieldName while status carries none, so code that reads the marker by reflection can
 * separate the two kinds of field. The class holds no logic, and each field stays null until its
 * setter is called.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.BelowMA10;
import cc.quarovo.tdstock.Http.bean.dto.BelowYearLow;
import cc.quarovo.tdstock.Http.bean.dto.ExpiringWarrants;
import cc.quarovo.tdstock.Http.bean.dto.IPOPerformance;
import cc.quarovo.tdstock.Http.bean.dto.MarketMove;
import cc.quarovo.tdstock.Http.bean.dto.OutOfTheMoneyToInTheMoney;
import cc.quarovo.tdstock.Http.bean.dto.OverMA10;
import cc.quarovo.tdstock.Http.bean.dto.OverYearHigh;
import cc.quarovo.tdstock.Http.bean.dto.SmaCrossover10v50;

/**
 * AnalysisTop20Bean uses the same "Analysis" entity name, so this annotation alone does not single
 * out this class.
 */
@EntityName(name = "Analysis")
public class AnalysisContentBean {
    @MultItemFieldName
    private OutOfTheMoneyToInTheMoney outOfTheMoneyToInTheMoney;

    @MultItemFieldName
    private ExpiringWarrants expiringWarrants;

    @MultItemFieldName
    private OverMA10 overMA10;

    /**
     * Bean introspection derives the property name IPOPerformance from getIPOPerformance and
     * setIPOPerformance, which differs from this field's name iPOPerformance, so any lookup by
     * name must use the right form.
     */
    @MultItemFieldName
    private IPOPerformance iPOPerformance;

    @MultItemFieldName
    private MarketMove marketMove;

    @MultItemFieldName
    private BelowMA10 belowMA10;

    /**
     * The only field without a marker, and the only one that is not a DTO.
     */
    private String status;

    @MultItemFieldName
    private OverYearHigh overYearHigh;
    @MultItemFieldName
    private BelowYearLow belowYearLow;
    @MultItemFieldName
    private SmaCrossover10v50 smaCrossover10v50;


    /**
     * Getters hand back the stored reference rather than a copy.
     */
    public BelowMA10 getBelowMA10() {
        return belowMA10;
    }

    public BelowYearLow getBelowYearLow() {
        return belowYearLow;
    }

    public ExpiringWarrants getExpiringWarrants() {
        return expiringWarrants;
    }

    public IPOPerformance getIPOPerformance() {
        return iPOPerformance;
    }

    public MarketMove getMarketMove() {
        return marketMove;
    }

    public OutOfTheMoneyToInTheMoney getOutOfTheMoneyToInTheMoney() {
        return outOfTheMoneyToInTheMoney;
    }

    public OverMA10 getOverMA10() {
        return overMA10;
    }

    public OverYearHigh getOverYearHigh() {
        return overYearHigh;
    }

    public SmaCrossover10v50 getSmaCrossover10v50() {
        return smaCrossover10v50;
    }

    public String getStatus() {
        return status;
    }

    public void setBelowMA10(BelowMA10 belowMA10) {
        this.belowMA10 = belowMA10;
    }

    public void setBelowYearLow(BelowYearLow belowYearLow) {
        this.belowYearLow = belowYearLow;
    }

    public void setExpiringWarrants(ExpiringWarrants expiringWarrants) {
        this.expiringWarrants = expiringWarrants;
    }

    public void setIPOPerformance(IPOPerformance iPOPerformance) {
        this.iPOPerformance = iPOPerformance;
    }

    public void setMarketMove(MarketMove marketMove) {
        this.marketMove = marketMove;
    }

    public void setOutOfTheMoneyToInTheMoney(OutOfTheMoneyToInTheMoney outOfTheMoneyToInTheMoney) {
        this.outOfTheMoneyToInTheMoney = outOfTheMoneyToInTheMoney;
    }

    public void setOverMA10(OverMA10 overMA10) {
        this.overMA10 = overMA10;
    }

    public void setOverYearHigh(OverYearHigh overYearHigh) {
        this.overYearHigh = overYearHigh;
    }

    public void setSmaCrossover10v50(SmaCrossover10v50 smaCrossover10v50) {
        this.smaCrossover10v50 = smaCrossover10v50;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints status first, then the DTOs in an order that differs from their declaration order;
     * each DTO appears through its own toString, and any unset field prints as null.
     */
    @Override
    public String toString() {
        return "AnalysisContentBean{" +
                "status='" + status + '\'' +
                ", iPOPerformance=" + iPOPerformance +
                ", marketMove=" + marketMove +
                ", overMA10=" + overMA10 +
                ", belowMA10=" + belowMA10 +
                ", overYearHigh=" + overYearHigh +
                ", belowYearLow=" + belowYearLow +
                ", expiringWarrants=" + expiringWarrants +
                ", outOfTheMoneyToInTheMoney=" + outOfTheMoneyToInTheMoney +
                ", smaCrossover10v50=" + smaCrossover10v50 +
                '}';
    }
}
