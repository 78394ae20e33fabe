package app.imageload;

import android.content.Context;

import app.chart2.DataHelper;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the data of the full-screen chart of one item for a period: intraday points for
 * "TODAY" and "WEEK", daily bars cut to the period ("1MONTH" … "5YEARS") otherwise. The daily
 * bars are fetched once and kept for the later periods.
 */
public class ChartDataLoader {
    public final Context context;
    public final String code;
    private final HashMap dailyBars = new HashMap();

    public ChartDataLoader(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    public List getChartData(String period) throws SocketTimeoutException {
        if ("TODAY".equals(period) || "WEEK".equals(period)) {
            return DataHelper.fetchSmallChartData(code, false, period, context, false);
        }
        synchronized (dailyBars) {
            return DataHelper.filterDataByPeriod(code, dailyBars, period, context);
        }
    }
}
