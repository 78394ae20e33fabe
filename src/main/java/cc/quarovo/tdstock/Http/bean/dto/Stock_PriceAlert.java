/*
 * Holds one price alert as eight string fields, each tagged @FieldName with a capitalised name
 * such as "AboveEnabled" for the field aboveEnabled. Unlike the sibling DTOs, the class itself has
 * no @EntityName; it is held as a nested object inside Stock_PriceChart. The threshold pairs
 * above/aboveEnabled and below/belowEnabled are stored separately and as text, so nothing ties a
 * flag to its value or checks that either is set.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.FieldName;

public class Stock_PriceAlert {
    @FieldName(name = "Above")
    private String above;
    @FieldName(name = "AboveEnabled")
    private String aboveEnabled;
    @FieldName(name = "Below")
    private String below;
    @FieldName(name = "BelowEnabled")
    private String belowEnabled;
    @FieldName(name = "Nominal")
    private String nominal;
    @FieldName(name = "PriceLength")
    private String priceLength;
    @FieldName(name = "SpreadValue")
    private String spreadValue;
    @FieldName(name = "StockName")
    private String stockName;

    public String getAbove() {
        return this.above;
    }

    public String getAboveEnabled() {
        return this.aboveEnabled;
    }

    public String getBelow() {
        return this.below;
    }

    public String getBelowEnabled() {
        return this.belowEnabled;
    }

    public String getNominal() {
        return this.nominal;
    }

    public String getPriceLength() {
        return this.priceLength;
    }

    public String getSpreadValue() {
        return this.spreadValue;
    }

    public String getStockName() {
        return this.stockName;
    }

    public void setAbove(String above) {
        this.above = above;
    }

    public void setAboveEnabled(String aboveEnabled) {
        this.aboveEnabled = aboveEnabled;
    }

    public void setBelow(String below) {
        this.below = below;
    }

    public void setBelowEnabled(String belowEnabled) {
        this.belowEnabled = belowEnabled;
    }

    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    public void setPriceLength(String priceLength) {
        this.priceLength = priceLength;
    }

    public void setSpreadValue(String spreadValue) {
        this.spreadValue = spreadValue;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Starts with stockName and nominal, then gives each threshold followed by its enabled flag,
     * then spreadValue and priceLength. This grouping differs from the declaration order, so the
     * printed order is not a guide to the fields' layout.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock_PriceAlert{stockName='");
        sb.append(this.stockName);
        sb.append('\'');
        sb.append(", nominal='");
        sb.append(this.nominal);
        sb.append('\'');
        sb.append(", above='");
        sb.append(this.above);
        sb.append('\'');
        sb.append(", aboveEnabled='");
        sb.append(this.aboveEnabled);
        sb.append('\'');
        sb.append(", below='");
        sb.append(this.below);
        sb.append('\'');
        sb.append(", belowEnabled='");
        sb.append(this.belowEnabled);
        sb.append('\'');
        sb.append(", spreadValue='");
        sb.append(this.spreadValue);
        sb.append('\'');
        sb.append(", priceLength='");
        sb.append(this.priceLength);
        sb.append("'}");
        return sb.toString();
    }
}
