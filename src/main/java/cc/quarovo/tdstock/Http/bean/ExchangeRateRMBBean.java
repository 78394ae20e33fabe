/*
 * Holds an "FXLIST" entity made of a status string and a list of ExchangeRateRMB records. The list
 * field carries both @FieldName("FXRMB") and @MultItemFieldName, so the name given in the
 * annotation, FXRMB, differs from the Java field name fxRMBBean and from the accessor names
 * getFxRMBBean and setFxRMBBean.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.ExchangeRateRMB;

import java.util.List;

@EntityName(name = "FXLIST")
public class ExchangeRateRMBBean {
    private String status;

    @FieldName(name = "FXRMB")
    @MultItemFieldName
    private List<ExchangeRateRMB> fxRMBBean;

    public List<ExchangeRateRMB> getFxRMBBean() {
        return fxRMBBean;
    }

    public String getStatus() {
        return status;
    }

    public void setFxRMBBean(List<ExchangeRateRMB> fxRMBBean) {
        this.fxRMBBean = fxRMBBean;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ExchangeRateRMBBean{" +
                "status='" + status + '\'' +
                ", fxRMBBean=" + fxRMBBean +
                '}';
    }
}
