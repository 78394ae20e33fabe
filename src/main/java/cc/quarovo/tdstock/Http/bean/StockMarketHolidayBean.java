/*
 * Holds the market holiday reply under the entity name StockMarketHoliday: a status string plus
 * every holiday packed into one content string.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * The market holiday list: the status and the holidays as one text.
 */
@EntityName(name = "StockMarketHoliday")
public class StockMarketHolidayBean {
    private String status;
    private String content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The holidays come back exactly as stored, as one string; nothing here splits them into
     * separate dates.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "StockMarketHolidayBean{" + "status=" + status + ", content=" + content + '}';
    }
}
