/*
 * Holder tagged SearchItem with a status and a single AHComparisonHist marked @MultItemFieldName,
 * where SearchItemBean under the same entity name carries a Stock_Compare list instead.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.AHComparisonHist;

@EntityName(name = "SearchItem")
public class SearchItemHistoryBean {
    private String status;
    @MultItemFieldName
    private AHComparisonHist aHComparisonHist;

    /**
     * The accessor names capitalise the first two letters, as in getAHComparisonHist, while the
     * field itself starts with a lower-case a.
     */
    public AHComparisonHist getAHComparisonHist() {
        return aHComparisonHist;
    }

    public String getStatus() {
        return status;
    }

    public void setAHComparisonHist(AHComparisonHist aHComparisonHist) {
        this.aHComparisonHist = aHComparisonHist;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "SearchItemHistoryBean{" +
                "status='" + status + '\'' +
                ", aHComparisonHist=" + aHComparisonHist +
                '}';
    }
}
