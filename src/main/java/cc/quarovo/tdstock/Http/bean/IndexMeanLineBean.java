/*
 * Holds an "Index" entity whose only field is one HkIndexMovingAverage object, marked
 * @MultItemFieldName even though it is a single object rather than a list. There is no status
 * field, unlike several sibling beans.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.HkIndexMovingAverage;

@EntityName(name = "Index")
public class IndexMeanLineBean {

    @MultItemFieldName
    private HkIndexMovingAverage hkIndexMovingAverage;

    public HkIndexMovingAverage getHkIndexMovingAverage() {
        return hkIndexMovingAverage;
    }

    public void setHkIndexMovingAverage(HkIndexMovingAverage hkIndexMovingAverage) {
        this.hkIndexMovingAverage = hkIndexMovingAverage;
    }

    @Override
    public String toString() {
        return "IndexMeanLineBean{" +
                "hkIndexMovingAverage=" + hkIndexMovingAverage +
                '}';
    }
}
