/*
 * Holds an "InstantMarket" entity: a status string and seven lists of stock records, each tagged
 * with @FieldName giving a capitalised name such as TodaySuspended or EXDate. Four lists share the
 * Stock_InstanMarket element type (todaySuspended, suspended, resumed, eXDate), while results,
 * divDate and specialCurrency use Stock_InstanMarket2, 3 and 4. No field carries
 * @MultItemFieldName, unlike InstantMarketSellContentBean, which shares the same entity name.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket2;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket3;
import cc.quarovo.tdstock.Http.bean.dto.Stock_InstanMarket4;

import java.util.List;

@EntityName(name = "InstantMarket")
public class InstantMarketContextBean {

    private String status;

    @FieldName(name = "TodaySuspended")
    private List<Stock_InstanMarket> todaySuspended;

    @FieldName(name = "Suspended")
    private List<Stock_InstanMarket> suspended;

    @FieldName(name = "Resumed")
    private List<Stock_InstanMarket> resumed;

    /**
     * Results uses Stock_InstanMarket2, so these records have a different shape from those in the
     * suspended and resumed lists.
     */
    @FieldName(name = "Results")
    private List<Stock_InstanMarket2> results;

    @FieldName(name = "EXDate")
    private List<Stock_InstanMarket> eXDate;

    @FieldName(name = "DivDate")
    private List<Stock_InstanMarket3> divDate;

    @FieldName(name = "SpecialCurrency")
    private List<Stock_InstanMarket4> specialCurrency;

    public List<Stock_InstanMarket3> getDivDate() {
        return divDate;
    }

    public List<Stock_InstanMarket> getEXDate() {
        return eXDate;
    }

    public List<Stock_InstanMarket2> getResults() {
        return results;
    }

    public List<Stock_InstanMarket> getResumed() {
        return resumed;
    }

    public List<Stock_InstanMarket4> getSpecialCurrency() {
        return specialCurrency;
    }

    public String getStatus() {
        return status;
    }

    public List<Stock_InstanMarket> getSuspended() {
        return suspended;
    }

    public List<Stock_InstanMarket> getTodaySuspended() {
        return todaySuspended;
    }

    public void setDivDate(List<Stock_InstanMarket3> divDate) {
        this.divDate = divDate;
    }

    public void setEXDate(List<Stock_InstanMarket> eXDate) {
        this.eXDate = eXDate;
    }

    public void setResults(List<Stock_InstanMarket2> results) {
        this.results = results;
    }

    public void setResumed(List<Stock_InstanMarket> resumed) {
        this.resumed = resumed;
    }

    public void setSpecialCurrency(List<Stock_InstanMarket4> specialCurrency) {
        this.specialCurrency = specialCurrency;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuspended(List<Stock_InstanMarket> suspended) {
        this.suspended = suspended;
    }

    public void setTodaySuspended(List<Stock_InstanMarket> todaySuspended) {
        this.todaySuspended = todaySuspended;
    }

    /**
     * Prints status and then all seven lists in declaration order; a null list prints as null
     * rather than as an empty list.
     */
    @Override
    public String toString() {
        return "InstantMarketContextBean{" +
                "status='" + status + '\'' +
                ", todaySuspended=" + todaySuspended +
                ", suspended=" + suspended +
                ", resumed=" + resumed +
                ", results=" + results +
                ", eXDate=" + eXDate +
                ", divDate=" + divDate +
                ", specialCurrency=" + specialCurrency +
                '}';
    }
}
