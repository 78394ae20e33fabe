/*
 * Holds a "Finance" entity, the same entity name used by FinanceBean and FuturesContractsBean,
 * made of a status string plus five content fields. Three of them are lists (FinancialData,
 * MIBCommentary, InterestRate) and two are single commentary objects (GuocoCommentary,
 * FirstshCommentary). All five carry @MultItemFieldName whatever their shape, and the accessors
 * store and return the references unchanged.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.FinancialData;
import cc.quarovo.tdstock.Http.bean.dto.FirstshCommentary;
import cc.quarovo.tdstock.Http.bean.dto.GuocoCommentary;
import cc.quarovo.tdstock.Http.bean.dto.InterestRate;
import cc.quarovo.tdstock.Http.bean.dto.MIBCommentary;

import java.util.List;

@EntityName(name = "Finance")
public class FinanceInterestRateBean {
    private String status;

    @MultItemFieldName
    private List<FinancialData> financialData;
    /**
     * The field is named mIBCommentary, the accessors are getMIBCommentary and setMIBCommentary,
     * and the setter parameter is spelled mibCommentary; bean introspection yields the property
     * name MIBCommentary, not the field name.
     */
    @MultItemFieldName
    private List<MIBCommentary> mIBCommentary;
    @MultItemFieldName
    private List<InterestRate> interestRate;
    /**
     * A single object rather than a list, even though it shares the multi-item marker with the
     * list fields above.
     */
    @MultItemFieldName
    private GuocoCommentary guocoCommentary;
    @MultItemFieldName
    private FirstshCommentary firstshCommentary;

    public List<FinancialData> getFinancialData() {
        return financialData;
    }

    public FirstshCommentary getFirstshCommentary() {
        return firstshCommentary;
    }

    public GuocoCommentary getGuocoCommentary() {
        return guocoCommentary;
    }

    public List<InterestRate> getInterestRate() {
        return interestRate;
    }

    public List<MIBCommentary> getMIBCommentary() {
        return mIBCommentary;
    }

    public String getStatus() {
        return status;
    }

    public void setFinancialData(List<FinancialData> financialData) {
        this.financialData = financialData;
    }

    public void setFirstshCommentary(FirstshCommentary firstshCommentary) {
        this.firstshCommentary = firstshCommentary;
    }

    public void setGuocoCommentary(GuocoCommentary guocoCommentary) {
        this.guocoCommentary = guocoCommentary;
    }

    public void setInterestRate(List<InterestRate> interestRate) {
        this.interestRate = interestRate;
    }

    public void setMIBCommentary(List<MIBCommentary> mibCommentary) {
        this.mIBCommentary = mibCommentary;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints the fields in declaration order, and each list prints element by element through
     * List.toString.
     */
    @Override
    public String toString() {
        return "FinanceInterestRateBean{" +
                "status='" + status + '\'' +
                ", financialData=" + financialData +
                ", mIBCommentary=" + mIBCommentary +
                ", interestRate=" + interestRate +
                ", guocoCommentary=" + guocoCommentary +
                ", firstshCommentary=" + firstshCommentary +
                '}';
    }
}
