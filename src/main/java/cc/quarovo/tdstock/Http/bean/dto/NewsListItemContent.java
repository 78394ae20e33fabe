/*
 * Holds one story as three strings: title, dateTime and content. It carries the entity name News,
 * the same as the News headline class.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One news story.
 */
@EntityName(name = "News")
public class NewsListItemContent {
    private String title;
    private String dateTime;
    /**
     * content is the only field this class has that News lacks, while News has iD and vendor,
     * which this class lacks.
     */
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "NewsListItemContent{" +
                "title=" + title +
                ", dateTime=" + dateTime +
                ", content=" + content +
                '}';
    }
}
