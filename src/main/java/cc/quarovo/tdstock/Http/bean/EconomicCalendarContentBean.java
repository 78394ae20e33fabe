/*
 * Holds an entity named "FX" made of a status string and one Calendar object. Neither field
 * carries @FieldName or @MultItemFieldName, unlike most sibling beans.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.bean.dto.Calendar;

@EntityName(name = "FX")
public class EconomicCalendarContentBean {
    private String status;

    /**
     * A single object rather than a list, with no marker annotation.
     */
    private Calendar calendar;

    public Calendar getCalendar() {
        return calendar;
    }

    public String getStatus() {
        return status;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "EconomicCalendarContentBean{" +
                "status='" + status + '\'' +
                ", calendar=" + calendar +
                '}';
    }
}
