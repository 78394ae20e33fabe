/*
 * Holds a "CmeGroupFutures" entity whose only content is a list of CmeGroupFuture records, marked
 * @MultItemFieldName and exposed through a plain getter and setter. The list is stored and
 * returned as given.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.CmeGroupFuture;

import java.util.List;

@EntityName(name = "CmeGroupFutures")
public class CmeGroupFuturesBean {

    @MultItemFieldName
    private List<CmeGroupFuture> cmeGroupFuture;

    public List<CmeGroupFuture> getCmeGroupFuture() {
        return cmeGroupFuture;
    }

    public void setCmeGroupFuture(List<CmeGroupFuture> cmeGroupFuture) {
        this.cmeGroupFuture = cmeGroupFuture;
    }

    @Override
    public String toString() {
        return "CmeGroupFuturesBean{" +
                "cmeGroupFuture=" + cmeGroupFuture +
                '}';
    }
}
