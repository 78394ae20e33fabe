/*
 * Holds one daylight saving record under the entity name MarketDaylightSaving as five strings. All
 * five are stored and returned unchanged, with no date or time parsing and no check that endDate
 * comes after startDate.
 */
package cc.quarovo.tdstock.Http.bean.dto;

import cc.quarovo.tdstock.Http.annotation.EntityName;

/**
 * One market's daylight saving period: the location (EUROPE or USA), the start and end dates (yyyy-MM-dd) and the opening time before and during it (HH:mm).
 */
@EntityName(name = "MarketDaylightSaving")
public class MarketDaylightSaving {
    private String location;
    /**
     * Because yyyy-MM-dd has a fixed width with the most significant part first, comparing two
     * such strings with compareTo orders them the same way as the dates they hold.
     */
    private String startDate;
    private String endDate;
    /**
     * Fixed-width HH:mm text sorts correctly as a string too, but turning it into an actual time
     * still needs parsing.
     */
    private String originalStartTime;
    private String newStartTime;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getOriginalStartTime() {
        return originalStartTime;
    }

    public void setOriginalStartTime(String originalStartTime) {
        this.originalStartTime = originalStartTime;
    }

    public String getNewStartTime() {
        return newStartTime;
    }

    public void setNewStartTime(String newStartTime) {
        this.newStartTime = newStartTime;
    }

    @Override
    public String toString() {
        return "MarketDaylightSaving{" + "location=" + location + ", startDate=" + startDate + ", endDate=" + endDate + ", originalStartTime=" + originalStartTime + ", newStartTime=" + newStartTime + '}';
    }
}
