/*
 * Holds chart sizing constants converted from dp to pixels when the class loads, a shared map, and
 * helpers that recognise year-length period strings and count price steps.
 */
package app.stock.chart;

import java.util.HashMap;

import util.ViewUtils;
import app.util2.CommonUtils;

public abstract class ChartConfig {

    public static final int DEFAULT_SPACING = ViewUtils.dpToPx(20);
    public static final int LARGE_LABEL_SIZE = ViewUtils.dpToPx(15);
    public static final int SMALL_LABEL_SIZE;
    public static final float STROKE_WIDTH = 4;
    public static final float LINE_WIDTH = 2;
    public static final HashMap CACHE = new HashMap();

    static {
        ViewUtils.dpToPx(15);
        SMALL_LABEL_SIZE = ViewUtils.dpToPx(15);
        ViewUtils.dpToPx(15);
    }

    public static boolean isYearPeriod(String period) {
        return "1YEAR".equals(period) ||
                "2YEARS".equals(period) ||
                "3YEARS".equals(period) ||
                "5YEARS".equals(period);
    }

    // number of price steps needed to cover totalPrice, rounded up; 0 on any parse or arithmetic error
    public static int countSteps(double totalPrice, String step) {
        // A null or empty step falls back to 0.01.
        if (step == null || "".equals(step)) {
            step = "0.01";
        }
        try {
            double price = Double.parseDouble(step);
            // cast to integer
            int totalP = (int) CommonUtils.multiplyDecimal(totalPrice, 1000.0);
            // Both values are scaled by 1000 and truncated to int, so a step below 0.001 becomes
            // 0, the division throws, and the catch returns 0.
            int pS = (int) CommonUtils.multiplyDecimal(price, 1000.0);
            int div = totalP / pS;

            // Rounds up: totalPrice 1.25 and step 0.1 give 1250 / 100 = 12 with remainder 50, so
            // the result is 13.
            if (totalP % pS != 0) {
                div++;
            }
            return div;
        } catch (Exception e) {
            return 0;
        }
    }
}
