/*
 * Holds the IPO lines of a reply under the entity name InstantMarket: a status string plus a list
 * of plain strings.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import java.util.List;

/**
 * IPO text lines of the instant-market answer.
 */
@EntityName(name = "InstantMarket")
public class InstantMarketIPOBean {
    private String status;
    /**
     * Elements are raw String lines rather than typed objects, and the list can be null until the
     * setter runs.
     */
    @MultItemFieldName
    private List<String> ipo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getIpo() {
        return ipo;
    }

    public void setIpo(List<String> ipo) {
        this.ipo = ipo;
    }

    @Override
    public String toString() {
        return "InstantMarketIPOBean{" +
                "status=" + status +
                ", ipo=" + ipo +
                '}';
    }
}
