/*
 * Holder tagged OILLIST whose two fields carry upper-case @FieldName values, STATUS and OIL, that
 * differ from the Java field names; the oil list is also marked @MultItemFieldName.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.Oil;

import java.util.List;

@EntityName(name = "OILLIST")
public class OilListBean {
    @FieldName(name = "STATUS")
    private String status;

    /**
     * Both annotations sit on this one field, pairing the name OIL with the multi-item marker.
     */
    @FieldName(name = "OIL")
    @MultItemFieldName
    private List<Oil> oil;

    public List<Oil> getOil() {
        return oil;
    }

    public String getStatus() {
        return status;
    }

    public void setOil(List<Oil> oil) {
        this.oil = oil;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "OilListBean{" +
                "status='" + status + '\'' +
                ", oil=" + oil +
                '}';
    }
}
