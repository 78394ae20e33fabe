/*
 * Holds an "Analysis" entity made of a timestamp string and a list of TopList entries, and only
 * the list carries @MultItemFieldName. The getter returns the stored list itself, not a copy.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.TopList;

import java.util.List;

@EntityName(name = "Analysis")
public class AnalysisTop20Bean {
    private String timestamp;
    @MultItemFieldName
    private List<TopList> topList;

    public String getTimestamp() {
        return timestamp;
    }

    public List<TopList> getTopList() {
        return topList;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopList(List<TopList> topList) {
        this.topList = topList;
    }

    /**
     * Unlike status in sibling beans, the timestamp is printed without quotes.
     */
    @Override
    public String toString() {
        return "AnalysisTop20Bean{" +
                "timestamp=" + timestamp +
                ",topList=" + topList +
                '}';
    }
}
