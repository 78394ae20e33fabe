/*
 * Holds the calendar reply under the entity name Calendar: a date string and a content string.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * The economic calendar: its date and HTML text.
 */
@EntityName(name = "Calendar")
public class Calendar {
    private String date;
    private String content;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Calendar{" +
                "date=" + date +
                ", content=" + content +
                '}';
    }
}
