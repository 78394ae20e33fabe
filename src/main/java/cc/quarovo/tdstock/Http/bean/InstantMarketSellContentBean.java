/*
 * Holds an "InstantMarket" entity with a status string and three short-sell report objects, typed
 * ShortsellNoon, ShortsellDaily and ShortsellWeekly. All three are single objects marked
 * @MultItemFieldName, while status is unmarked. The accessors store and return references
 * unchanged, and nothing is validated.
 */
package cc.quarovo.tdstock.Http.bean;

import cc.quarovo.tdstock.Http.annotation.EntityName;
import cc.quarovo.tdstock.Http.annotation.MultItemFieldName;
import cc.quarovo.tdstock.Http.bean.dto.ShortsellDaily;
import cc.quarovo.tdstock.Http.bean.dto.ShortsellNoon;
import cc.quarovo.tdstock.Http.bean.dto.ShortsellWeekly;

/**
 * Shares the InstantMarket entity name with InstantMarketContextBean, so the entity name alone
 * does not single out this class.
 */
@EntityName(name = "InstantMarket")
public class InstantMarketSellContentBean {
    private String status;

    @MultItemFieldName
    private ShortsellNoon shortsellNoon;

    @MultItemFieldName
    private ShortsellDaily shortsellDaily;

    @MultItemFieldName
    private ShortsellWeekly shortsellWeekly;

    public ShortsellDaily getShortsellDaily() {
        return shortsellDaily;
    }

    public ShortsellNoon getShortsellNoon() {
        return shortsellNoon;
    }

    public ShortsellWeekly getShortsellWeekly() {
        return shortsellWeekly;
    }

    public String getStatus() {
        return status;
    }

    public void setShortsellDaily(ShortsellDaily shortsellDaily) {
        this.shortsellDaily = shortsellDaily;
    }

    public void setShortsellNoon(ShortsellNoon shortsellNoon) {
        this.shortsellNoon = shortsellNoon;
    }

    public void setShortsellWeekly(ShortsellWeekly shortsellWeekly) {
        this.shortsellWeekly = shortsellWeekly;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Prints the three reports in noon, daily, weekly order, which matches declaration order
     * rather than the alphabetical order of the accessors.
     */
    @Override
    public String toString() {
        return "InstantMarketSellContentBean{" +
                "status='" + status + '\'' +
                ", shortsellNoon=" + shortsellNoon +
                ", shortsellDaily=" + shortsellDaily +
                ", shortsellWeekly=" + shortsellWeekly +
                '}';
    }
}
