/*
 * Holds the traffic detail reply under the entity name TrafficList: a status string and one
 * Traffic object, both exposed through plain accessors and printed by toString.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.Traffic;

/**
 * Answer of the traffic detail page.
 */
@EntityName(name = "TrafficList")
public class TrafficListBean {
    private String status;
    /**
     * Carries the MultItemFieldName tag, yet the field is a single Traffic object rather than a
     * list.
     */
    @MultItemFieldName
    private Traffic traffic;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Traffic getTraffic() {
        return traffic;
    }

    public void setTraffic(Traffic traffic) {
        this.traffic = traffic;
    }

    @Override
    public String toString() {
        return "TrafficListBean{" +
                "status=" + status +
                ", traffic=" + traffic +
                '}';
    }
}
