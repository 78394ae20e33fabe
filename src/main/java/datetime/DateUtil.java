package datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the chart URLs and period cut-offs: today's date in a pattern, days back from a
 * date, and parsing of yyyy-MM-dd dates.
 */
public final class DateUtil {
    private DateUtil() {
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    public static Date minusDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /** Parses a yyyy-MM-dd date; null when the text is not one. */
    public static Date parseDate(String text) {
        try {
            return text == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String today(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /** Today as yyyy-MM-dd. */
    public static String todayYmd() {
        return today("yyyy-MM-dd");
    }

    /** Today as yyyyMMdd. */
    public static String todayYmdPlain() {
        return today("yyyyMMdd");
    }

    /**
     * The day of month of the last business day before date, for Date.setDate: Friday for a
     * Monday (3 days back), Friday for a Sunday (2 back), the day before otherwise. The value can
     * be 0 or negative; setDate then rolls back into the previous month.
     */
    public static int previousBusinessDayOffset(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int back = dayOfWeek == Calendar.MONDAY ? 3 : dayOfWeek == Calendar.SUNDAY ? 2 : 1;
        return calendar.get(Calendar.DAY_OF_MONTH) - back;
    }
}
