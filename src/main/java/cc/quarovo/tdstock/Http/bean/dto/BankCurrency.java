/*
 * Holds one currency row under the entity name BankCurrency, with five strings: name, bid, ask,
 * exchangeRate and remark.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One currency row of the futures-contract page: its name, bid, ask, exchange rate and remark.
 */
@EntityName(name = "BankCurrency")
public class BankCurrency {
    private String name;
    /**
     * Bid, ask and the exchange rate stay as text, so any arithmetic or ordering on them needs
     * parsing by the reader first.
     */
    private String bid;
    private String ask;
    private String exchangeRate;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // Prints all five fields on one line, and any field never set prints as null.
        return "BankCurrency{" + "name=" + name + ", bid=" + bid + ", ask=" + ask + ", exchangeRate=" + exchangeRate + ", remark=" + remark + '}';
    }
}
