/*
 * Holder tagged USDINDEX with a status and a list of Dx items; the list carries the @FieldName
 * value DX and @MultItemFieldName, while status has no name annotation.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.Dx;

import java.util.List;

@EntityName(name = "USDINDEX")
public class USDIndexListBean {

    private String status;

    @FieldName(name = "DX")
    @MultItemFieldName
    private List<Dx> dx;

    public List<Dx> getDx() {
        return dx;
    }

    public String getStatus() {
        return status;
    }

    public void setDx(List<Dx> dx) {
        this.dx = dx;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // An unset list prints as dx=null, which differs from an empty list, printed as dx=[].
        return "USDIndexListBean{" +
                "status='" + status + '\'' +
                ", dx=" + dx +
                '}';
    }
}
