/*
 * Holds a "Finance" entity with a status string, a list of BankCurrency records and a list of
 * plain strings. Both lists carry @FieldName, naming them BankCurrency and HKSF, but only
 * bankCurrency also carries @MultItemFieldName.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.BankCurrency;

import java.util.List;

@EntityName(name = "Finance")
public class FuturesContractsBean {
    private String status;

    @FieldName(name = "BankCurrency")
    @MultItemFieldName
    private List<BankCurrency> bankCurrency;

    @FieldName(name = "HKSF")
    private List<String> hksf;

    public List<BankCurrency> getBankCurrency() {
        return bankCurrency;
    }

    public List<String> getHksf() {
        return hksf;
    }

    public String getStatus() {
        return status;
    }

    public void setBankCurrency(List<BankCurrency> bankCurrency) {
        this.bankCurrency = bankCurrency;
    }

    public void setHksf(List<String> hksf) {
        this.hksf = hksf;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FuturesContractsBean{" +
                "status='" + status + '\'' +
                ", bankCurrency=" + bankCurrency +
                ", hksf=" + hksf +
                '}';
    }
}
