/*
 * Holds the text shown for one quote row as public mutable fields, with no logic beyond a debug
 * string. Most price, change and volume fields, both the item ones and the dn night ones, start as
 * the placeholder "---", so a row that was never filled still prints a dash rather than null. The
 * holiday, cop and session fields start as null, and the boolean flags start as false. toString
 * dumps every field in a fixed order and adds two constant entries that have no backing field.
 */
package app.text2;

import app.vcm.AppExecutors;

/**
 * Data class representing an index entity
 */
public final class IndexEntity {

    /**
     * Held only as a reference; nothing in this class reads it apart from toString.
     */
    public AppExecutors vcmEntity;
    public int itemlabelPVT;
    public String itemAdapter;
    /**
     * The "---" defaults mean callers can tell an unset value from a real one only by comparing
     * against this exact placeholder string.
     */
    public String itemCode = "---";
    public String itemMM = "---";
    public String itemLast = "---";
    public String itemNet = "---";
    public String itemNetPercentage = "---";
    public String itemHigh = "---";
    public String itemLow = "---";
    public String itemOpen = "---";
    public String itemPrev = "---";
    public String itemVol = "---";
    /**
     * These four have no default, so they stay null until assigned, and toString prints them as
     * null.
     */
    public String itemIsholiday;
    public String itemIscop;
    public String itemCop;
    public String itemIsholidayDesc;
    public String dnIsDaySession;
    /**
     * Same "---" placeholder convention as the item fields above.
     */
    public String dnNightLast = "---";
    public String dnNightNet = "---";
    public String dnNightNetPercentage = "---";
    public String dnNightHigh = "---";
    public String dnNightLow = "---";
    public String dnNightOpen = "---";
    public String dnNightVol = "---";
    public String dnNightIsHoliday;
    public String dnNightIsHolidayDesc;
    public boolean isRedBGColor;
    public boolean isChangBgLastColor;
    public boolean isYellowColor;
    /**
     * Unlike the other text fields, the default here is a two-character "--", so checks against
     * "---" will not match it.
     */
    public String dnNightRecDateValue = "--";

    public IndexEntity() {
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IndexEntity{");
        sb.append("itemAdapter='").append(itemAdapter).append('\'');
        // Always writes the literal text null here; no field supplies this value.
        sb.append(", itemLabelName='null'");
        sb.append(", itemCode='").append(itemCode).append('\'');
        sb.append(", itemMM='").append(itemMM).append('\'');
        sb.append(", itemLast='").append(itemLast).append('\'');
        sb.append(", itemNet='").append(itemNet).append('\'');
        sb.append(", itemNetPercentage='").append(itemNetPercentage).append('\'');
        sb.append(", itemHigh='").append(itemHigh).append('\'');
        sb.append(", itemLow='").append(itemLow).append('\'');
        sb.append(", itemOpen='").append(itemOpen).append('\'');
        sb.append(", itemPrev='").append(itemPrev).append('\'');
        sb.append(", itemVol='").append(itemVol).append('\'');
        // Always prints "---", because the class has no turnover field.
        sb.append(", itemTurnover='").append("---").append('\'');
        sb.append(", itemIsholiday='").append(itemIsholiday).append('\'');
        sb.append(", itemIscop='").append(itemIscop).append('\'');
        sb.append(", itemCop='").append(itemCop).append('\'');
        sb.append(", itemIsholidayDesc='").append(itemIsholidayDesc).append('\'');
        sb.append(", dnIsDaySession='").append(dnIsDaySession).append('\'');
        sb.append(", dnNightLast='").append(dnNightLast).append('\'');
        sb.append(", dnNightNet='").append(dnNightNet).append('\'');
        sb.append(", dnNightNetPercentage='").append(dnNightNetPercentage).append('\'');
        sb.append(", dnNightHigh='").append(dnNightHigh).append('\'');
        sb.append(", dnNightLow='").append(dnNightLow).append('\'');
        sb.append(", dnNightOpen='").append(dnNightOpen).append('\'');
        sb.append(", dnNightVol='").append(dnNightVol).append('\'');
        sb.append(", dnNightIsHoliday='").append(dnNightIsHoliday).append('\'');
        sb.append(", dnNightIsHolidayDesc='").append(dnNightIsHolidayDesc).append('\'');
        // StringBuilder.append(Object) goes through String.valueOf, so a null vcmEntity prints as
        // null instead of throwing.
        sb.append(", vcmEntity=").append(vcmEntity);
        sb.append(", isChangBgLastColor=").append(isChangBgLastColor);
        sb.append(", isYellowColor=").append(isYellowColor);
        sb.append(", itemlabelPVT=").append(itemlabelPVT);
        sb.append(", isRedBGColor=").append(isRedBGColor);
        sb.append(", dnNightRecDate=").append(dnNightRecDateValue);
        sb.append('}');
        return sb.toString();
    }
}
