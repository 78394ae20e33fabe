/*
 * Holds one headline under the entity name News as four strings: iD, title, dateTime and vendor.
 * NewsListItemContent carries the same entity name.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One news headline.
 */
@EntityName(name = "News")
public class News {
    /**
     * The field is spelled iD, but its accessors are getID and setID.
     */
    private String iD;
    private String title;
    private String dateTime;
    private String vendor;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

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

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        return "News{" +
                "iD=" + iD +
                ", title=" + title +
                ", dateTime=" + dateTime +
                ", vendor=" + vendor +
                '}';
    }
}
