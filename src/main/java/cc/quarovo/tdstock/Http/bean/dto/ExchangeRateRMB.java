/*
 * Holds one RMB rate under the entity name FXRMB, which differs from the class name, as a currency
 * name and a rate string.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One RMB exchange rate: currency name and rate.
 */
@EntityName(name = "FXRMB")
public class ExchangeRateRMB {
    private String name;
    private String rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "ExchangeRateRMB{" +
                "name=" + name +
                ", rate=" + rate +
                '}';
    }
}
