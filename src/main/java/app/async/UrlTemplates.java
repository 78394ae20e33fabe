/*
 * Holds URL format strings for quote, finance, notification and search endpoints, plus two helpers
 * that build a news URL and a time range for it. In each template the first %s is filled with the
 * host and the remaining ones with query values, all through String.format. The class has only
 * static members. getDateRange produces the two timestamps that getNewsUrl appends as starttime
 * and endtime.
 */
package app.async;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util2.CommonUtils;

import app.error.AppConfig;

import logging.ErrorLogger;

public abstract class UrlTemplates {
    /**
     * A template is identified only by its position, so inserting or reordering entries changes
     * what each index returns.
     */
    public static final String[] analysisUrls = {
            "https://%s/iphone/stkanalysis.do?type=IPOPerformance",
            "https://%s/iphone/stkanalysis.do?type=MarketMove",
            "https://%s/iphone/stkanalysis.do?type=OverMA10",
            "https://%s/iphone/stkanalysis.do?type=BelowMA10",
            "https://%s/iphone/stkanalysis.do?type=OverYearHigh",
            "https://%s/iphone/stkanalysis.do?type=BelowYearLow",
            "https://%s/iphone/stkanalysis.do?type=ExpiringWarrants",
            "https://%s/iphone/stkanalysis.do?type=OutOfTheMoneyToInTheMoney",
            "https://%s/iphone/getSmaCrossover10v50.do?signalType=up",
            "https://%s/iphone/getSmaCrossover10v50.do?signalType=down"
    };
    public static final String bookmarkUrl = "https://%s/notification/getBookmark.do?view=gphone&version=%s";
    /**
     * The calendar is captured once when the class loads and is never updated.
     */
    public static final Calendar calendar = Calendar.getInstance();
    /**
     * Entries 0 and 4 are empty strings that hold their positions, so every later index stays
     * where it is.
     */
    public static final String[] financeUrls = {
            "",
            "https://%s/iphone/financeAction.do?type=FinancialData",
            "https://%s/iphone/financeAction.do?type=MIBCommentary",
            "https://%s/iphone/financeAction.do?type=InterestRate",
            "",
            "https://%s/iphone/financeAction.do?type=GuocoCommentary",
            "https://%s/iphone/financeAction.do?type=FirstshCommentary"
    };
    public static final String[] holidayUrls = {
            "https://%s/iphone/financeAction.do?type=HKSF",
            "https://%s/iphone/stkHolidayAction.do",
            "https://%s/iphone/getMarketDaylightSaving.do"
    };
    public static final String newFeatureUrl = "https://%s/iphone/getNewFeatureNotice.do?device_type=2&app_version=%s";
    public static final String priceAlertGetUrl = "https://%s/notification/getStockPriceAlert.do";
    public static final String priceAlertSetUrl = "https://%s/notification/setStockPriceAlert.do?deal_type=%s&stock_code=%s";
    public static final String[] shortSellUrls = {
            "https://%s/iphone/shortSell.do?type=ShortsellNoon",
            "https://%s/iphone/shortSell.do?type=ShortsellDaily",
            "https://%s/iphone/shortSell.do?type=ShortsellWeekly"
    };
    public static final String stockCodeSearchUrl = "https://%s/iphone/getStockCodeByName.do?name=%s&lastcode=%s";
    public static final String stockSectorScUrl = "https://%s/iphone/getStockSectorSc2.do?code=%s&type=%s";
    public static final String stockSectorUrl = "https://%s/iphone/getStockSector2.do";
    public static final String[] suspensionUrls = {
            "https://%s/iphone/stkSusp.do?type=TodaySuspended",
            "https://%s/iphone/stkSusp.do?type=Suspended",
            "https://%s/iphone/stkSusp.do?type=Resumed",
            "https://%s/iphone/stkExtra.do?type=Results",
            "https://%s/iphone/stkExtra.do?type=EXDate",
            "https://%s/iphone/stkExtra.do?type=DivDate",
            "https://%s/iphone/spCurrency.do"
    };
    public static final String upgradeNoticeUrl = "https://%s/iphone/getUpgradeNotice.do?device_type=2&app_version=%s";
    /**
     * Filled in order: host, stock code, warrant type, call/put, expiry month, exercise price,
     * premium, percent out.
     */
    public static final String warrantSearchUrl = "https://%s/iphone/searchwarrants.do?stockcode=%s&warranttype=%s&callput=%s&expiremonth=%s&exerprice=%s&premium=%s&percentout=%s";

    public static String getNewsUrl(String starttime, String endtime) {
        // The base always asks for the last 20 items.
        String baseUrl = ErrorLogger.concat("https://", AppConfig.getHost(), "/iphone/stknews2.do?last=20");
        // The range is added only when both bounds are given; if either is null, only the base URL
        // is returned.
        if (starttime != null && endtime != null) {
            return String.format(baseUrl.concat("&starttime=%s&endtime=%s"), new Object[]{starttime, endtime});
        }
        return baseUrl;
    }

    // Returns {start of the range seven days back, one second before the last item (or the current time)}
    public static String[] getDateRange(String[] newsItems) {
        Date date;
        String time;
        // The time part is the literal digits 010101, because digits are not pattern letters in
        // SimpleDateFormat.
        String time3 = CommonUtils.formatDate(CommonUtils.subtractDays(new Date(), 7), "yyyy-MM-dd_010101");
        // Falls back to the current time when the array is null or empty, or when its last item is
        // null or shorter than the 19 characters of "yyyy-MM-dd HH:mm:ss".
        if (newsItems == null || newsItems.length < 1 || newsItems[newsItems.length - 1] == null || newsItems[newsItems.length - 1].length() < 19) {
            Calendar calendar = Calendar.getInstance();
            // This local calendar hides the static field. The month is zero-based, hence +1, and
            // the output has the same shape as the other branch, with no second taken off.
            time = String.format("%02d-%02d-%02d_%02d%02d%02d", new Object[]{Integer.valueOf(calendar.get(1)), Integer.valueOf(calendar.get(2) + 1), Integer.valueOf(calendar.get(5)), Integer.valueOf(calendar.get(11)), Integer.valueOf(calendar.get(12)), Integer.valueOf(calendar.get(13))});
        } else {
            // Only the first 19 characters are parsed, so text after the timestamp is ignored.
            String lastDate = newsItems[newsItems.length - 1].substring(0, 19);
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastDate);
            } catch (ParseException e) {
                // An unparseable timestamp is replaced by the current time, which then also loses
                // one second.
                date = new Date();
            }
            Calendar lastCalendar = Calendar.getInstance();
            lastCalendar.setTime(date);
            // A lenient Calendar carries a negative second back into the minute: 10:30:00 becomes
            // 10:29:59.
            lastCalendar.set(13, lastCalendar.get(13) - 1);
            time = CommonUtils.formatDate(lastCalendar.getTime(), "yyyy-MM-dd_HHmmss");
        }
        return new String[]{time3, time};
    }
}
