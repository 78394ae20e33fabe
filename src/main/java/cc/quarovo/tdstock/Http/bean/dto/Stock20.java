/*
 * Stores one row of text values as a TopList subtype, with nine private String fields, a getter
 * and setter per field, and a toString rendering all of them. Writes go through the setters and
 * reads through the getters, directly or via TopList, since most accessors override its members.
 * Nothing is converted or validated, so null and empty strings come back exactly as they were
 * stored.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import app.base.ProtocolUtils;

public class Stock20 extends TopList{

    /**
     * Every value is a String, including the amounts, percentages and the price length field.
     * Numeric use requires parsing, and fields never set stay null.
     */
    private String stockCode,dhiName,schiName,net,netPercentage,nominal,turnover,shareTraded,priceLength;

    public String getDhiName() {
        return dhiName;
    }

    @Override
    public String getNet() {
        return net;
    }

    @Override
    public String getNetPercentage() {
        return netPercentage;
    }

    @Override
    public String getNominal() {
        return nominal;
    }

    @Override
    public String getPriceLength() {
        return priceLength;
    }

    @Override
    public String getSchiName() {
        return schiName;
    }

    @Override
    public String getShareTraded() {
        return shareTraded;
    }

    @Override
    public String getStockCode() {
        return stockCode;
    }

    @Override
    public String getTurnover() {
        return turnover;
    }

    public void setDhiName(String dhiName) {
        this.dhiName = dhiName;
    }

    @Override
    public void setNet(String net) {
        this.net = net;
    }

    @Override
    public void setNetPercentage(String netPercentage) {
        this.netPercentage = netPercentage;
    }

    @Override
    public void setNominal(String nominal) {
        this.nominal = nominal;
    }

    @Override
    public void setPriceLength(String priceLength) {
        this.priceLength = priceLength;
    }

    @Override
    public void setSchiName(String schiName) {
        this.schiName = schiName;
    }

    @Override
    public void setShareTraded(String shareTraded) {
        this.shareTraded = shareTraded;
    }

    @Override
    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }
    /**
     * Writes the label and each field as name='value' in field order, then hands the builder,
     * priceLength and the closing text to ProtocolUtils.appendPairAndGet, whose string is
     * returned. Unset fields print as null. Example: with only stockCode "A" set, the builder
     * holds Stock20{stockCode='A', dhiName='null', ... priceLength=' before that call.
     */
    @Override
    public String toString() {
        return ProtocolUtils.appendPairAndGet(new StringBuilder("Stock20")
                .append("{stockCode='").append(stockCode).append('\'')
                .append(", dhiName='").append(dhiName).append('\'')
                .append(", schiName='").append(schiName).append('\'')
                .append(", net='").append(net).append('\'')
                .append(", netPercentage='").append(netPercentage).append('\'')
                .append(", nominal='").append(nominal).append('\'')
                .append(", turnover='").append(turnover).append('\'')
                .append(", shareTraded='").append(shareTraded).append('\'')
                .append(", priceLength='"), priceLength, "'}");
    }
}
