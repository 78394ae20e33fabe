/*
 * Holds a "Finance" entity with a status string and two lists, one of Index_Adr and one of
 * Stock_Adr. Both lists are tagged @FieldName(name = "ADR"), so the annotation value does not tell
 * them apart; only their element types differ.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.FieldName;
import cc.quarovo.tdstock.Http.bean.dto.Index_Adr;
import cc.quarovo.tdstock.Http.bean.dto.Stock_Adr;

import java.util.List;

@EntityName(name = "Finance")
public class FinanceBean {
    @FieldName(name = "ADR")
    private List<Index_Adr> adr_one;
    @FieldName(name = "ADR")
    private List<Stock_Adr> adr_two;
    private String status;

    public List<Index_Adr> getAdr_one() {
        return adr_one;
    }

    public List<Stock_Adr> getAdr_two() {
        return adr_two;
    }

    public String getStatus() {
        return status;
    }

    public void setAdr_one(List<Index_Adr> adr_one) {
        this.adr_one = adr_one;
    }

    public void setAdr_two(List<Stock_Adr> adr_two) {
        this.adr_two = adr_two;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FinanceBean{" +
                "status='" + status + '\'' +
                ", adr_one=" + adr_one +
                ", adr_two=" + adr_two +
                '}';
    }

}
