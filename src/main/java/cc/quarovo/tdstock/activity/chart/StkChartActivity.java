/*
 * Shows a full-screen stock chart on top of RealtimeChartActivity, using static mode flags to pick
 * which ChartBuilder chart is built and which buttons are shown. loadChartData builds the portrait
 * view through buildChartView and the landscape view through createChartView. renderQuote and
 * renderDetail write the selected point's time or date, its volume or change percent, and its
 * high, low and close into chartTextViews. cancelTasks sets isIntraday and percentMode from the
 * selected period, then hideChart refreshes the button states. onCreate loads bitmaps and labels,
 * reads the stock code from the intent, logs an analytics event, sets the title and creates the
 * ChartDataLoader. The flags and period are static, so they carry over between instances of this
 * activity.
 */
package cc.quarovo.tdstock.activity.chart;

import app.base.TextFormatUtils;

import app.chart.listeners.ChartButtonClickListener;
import app.chart.listeners.RealtimeChartActivity;

import app.imageload.ChartDataLoader;

import app.stock.chart.ChartBuilder;

import app.util2.CommonUtils;

import logging.Logger2;

import app.page.PageId;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

import java.util.List;

import chartdata.BarData;
import chartdata.CandleData;

public class StkChartActivity extends RealtimeChartActivity {
    /**
     * Static, so the chosen period outlives this activity instance. onPeriodSelected writes it,
     * and getSelectedPeriod, cancelTasks and the analytics event in onCreate read it.
     */
    public static String periodType2 = "TODAY"; // default period type
    
    // Chart mode flags
    public static boolean isIntraday = false;
    /**
     * These static flags keep their values across activity instances. cancelTasks writes
     * isIntraday and percentMode, and hideChart reads all five to set button states and alpha.
     */
    public static boolean isWeekMode = false;
    public static boolean showVolume = false;
    public static boolean showTodayChart = false;
    public static boolean percentMode = false;

    @Override
    public final String getChartSymbol() {
        return "STOCK";
    }

    @Override
    public final View createChartView(List dataList) {
        // The landscape view is an RSI chart only when percentMode and isIntraday are both set; in
        // every other case it is a volume chart.
        if (percentMode && isIntraday) {
            return ChartBuilder.buildRsiChart(this, dataList);
        }
        return ChartBuilder.buildVolumeChart(this, dataList);
    }

    @Override
    public final View buildChartView(String symbol, List dataList) {
        // isWeekMode picks the candle family over the line family, and inside each family
        // showVolume with isIntraday takes priority over the TODAY Bollinger case. For example,
        // with isWeekMode true, showVolume false, showTodayChart true and symbol "TODAY", the
        // result is buildBollingerChart with false; outside week mode the same case passes true.
        if (isWeekMode) {
            if (showVolume && isIntraday) {
                return ChartBuilder.buildCandleSmaChart(this, dataList);
            } else if (showTodayChart && "TODAY".equals(symbol)) {
                return ChartBuilder.buildBollingerChart(this, dataList, false);
            } else {
                return ChartBuilder.buildCandleChart(this, dataList);
            }
        } else {
            if (showVolume && isIntraday) {
                return ChartBuilder.buildLineSmaChart(this, dataList);
            } else if (showTodayChart && "TODAY".equals(symbol)) {
                return ChartBuilder.buildBollingerChart(this, dataList, true);
            } else {
                return ChartBuilder.buildLineChart(this, dataList);
            }
        }
    }

    @Override
    public final void loadChartData(String symbol, List dataList) {
        // Both views are rebuilt on every call, and only the portrait choice depends on symbol.
        portraitChartView = buildChartView(symbol, dataList);
        landscapeChartView = createChartView(dataList);
    }

    @Override
    public final boolean isDataReady() {
        return false;
    }

    @Override
    public final void renderQuote(CandleData data) {
        StringBuilder sb = new StringBuilder();
        // The date string is read as month at positions 4–6 and day at 6–8, and the time as hour
        // at 0–2 and minute at 2–4, giving month月day日hour:minute. The direct substring on time
        // throws if time is shorter than four characters.
        TextFormatUtils.appendSubstring(data.date, 4, 6, sb, "月");
        TextFormatUtils.appendSubstring(data.date, 6, 8, sb, "日");
        TextFormatUtils.appendSubstring(data.time, 0, 2, sb, ":");
        String time = sb.append(data.time.substring(2, 4)).toString();

        // Slot 1 holds the time, and slots 2–5 hold volume, high, low and close, each prefixed by
        // periodLabels 0–3.
        setTextOrDash(this.chartTextViews[1], time);

        String volume = formatVolume(data.volume);
        setTextOrDash(this.chartTextViews[2], periodLabels[0] + volume);

        String high = formatPrice(data.high);
        setTextOrDash(this.chartTextViews[3], periodLabels[1] + high);

        String low = formatPrice(data.low);
        setTextOrDash(this.chartTextViews[4], periodLabels[2] + low);

        String close = formatPrice(data.close);
        setTextOrDash(this.chartTextViews[5], periodLabels[3] + close);
    }

    @Override
    public final void renderDetail(BarData barData) {
        StringBuilder sb = new StringBuilder();
        // Builds year月month日day日 from positions 2–4, 4–6 and 6–8, so the date must have at least
        // eight characters or substring throws.
        TextFormatUtils.appendSubstring(barData.date, 2, 4, sb, "年");
        TextFormatUtils.appendSubstring(barData.date, 4, 6, sb, "月");
        String date = sb.append(barData.date.substring(6, 8)).append("日").toString();
        Logger2.log("e", "" + barData.toString());

        setTextOrDash(this.chartTextViews[1], date);

        // In percentMode slot 2 shows the change percent under periodLabels[4]; otherwise it shows
        // volume under periodLabels[0], as renderQuote does.
        if (percentMode) {
            // A changePercent of -1, compared with a 0.000001 tolerance because it is a double,
            // shows periodLabels[5] in place of a number.
            if (Math.abs(barData.changePercent - (-1)) < 0.000001) {
                setTextOrDash(this.chartTextViews[2], periodLabels[4] + periodLabels[5]);
            } else {
                String pctStr = roundToDigits(barData.changePercent, 4);
                // Short integer strings get a decimal: "5" becomes "5.0" and "12" becomes "12.0",
                // while "100" (length 3) and "1.5" are left as they are.
                if (pctStr.length() < 3 && !pctStr.contains(".")) {
                    pctStr = pctStr + ".0";
                }
                setTextOrDash(this.chartTextViews[2], periodLabels[4] + pctStr);
            }
        } else {
            String volume = formatVolume(barData.volume);
            setTextOrDash(this.chartTextViews[2], periodLabels[0] + volume);
        }

        String high = formatPrice(barData.high);
        setTextOrDash(this.chartTextViews[3], periodLabels[1] + high);

        String low = formatPrice(barData.low);
        setTextOrDash(this.chartTextViews[4], periodLabels[2] + low);

        String close = formatPrice(barData.close);
        setTextOrDash(this.chartTextViews[5], periodLabels[3] + close);
    }

    @Override
    public final void hideChart() {
        // Each button's two flags come from the mode flags. For example, with isIntraday false,
        // centerView gets (false, true), zoomInButton gets (isWeekMode, false) and lockView gets
        // (true, true).
        boolean showBack = !percentMode && isIntraday;
        boolean showNext = !isIntraday;
        updateZoomButton(this.centerView, showBack, showNext);

        updateZoomButton(this.rightArrowView, percentMode && isIntraday, !isIntraday);
        updateZoomButton(this.zoomOutButton, !isWeekMode, isIntraday);
        updateZoomButton(this.zoomInButton, isWeekMode, isIntraday);
        updateZoomButton(this.leftArrowView, isIntraday, !isIntraday);
        updateZoomButton(this.lockView, !isIntraday, !isIntraday);

        // Button alpha mirrors the showVolume and showTodayChart toggles.
        setSecondButtonAlpha(showVolume);
        setFirstButtonAlpha(showTodayChart);
    }

    @Override
    public final void setupPeriodButtons() {
        // The index tells the shared listener which button action to run
        ChartButtonClickListener zoomInListener = new ChartButtonClickListener(this, 0);
        // Indices map as 0 zoomIn, 1 zoomOut, 2 leftArrow, 3 lock, 4 rightArrow and 5 center; lock
        // keeps index 3 even though its listener is attached last.
        ChartButtonClickListener zoomOutListener = new ChartButtonClickListener(this, 1);
        ChartButtonClickListener leftArrowListener = new ChartButtonClickListener(this, 2);
        ChartButtonClickListener lockListener = new ChartButtonClickListener(this, 3);
        ChartButtonClickListener rightArrowListener = new ChartButtonClickListener(this, 4);
        ChartButtonClickListener centerListener = new ChartButtonClickListener(this, 5);
        this.zoomInButton.setOnClickListener(zoomInListener);
        this.zoomOutButton.setOnClickListener(zoomOutListener);
        this.leftArrowView.setOnClickListener(leftArrowListener);
        this.rightArrowView.setOnClickListener(rightArrowListener);
        this.centerView.setOnClickListener(centerListener);
        this.lockView.setOnClickListener(lockListener);
    }

    @Override
    public final void onPeriodSelected(String period) {
        // Stores the period only; the mode flags change only when cancelTasks runs.
        periodType2 = period;
    }

    @Override
    public final String getSelectedPeriod() {
        return periodType2;
    }

    @Override
    public final void cancelTasks() {
        // TODAY and WEEK clear both isIntraday and percentMode. Any other period sets isIntraday
        // and leaves percentMode unchanged, so percentMode can stay on across intraday periods.
        if ("TODAY".equals(periodType2) || "WEEK".equals(periodType2)) {
            isIntraday = false;
            percentMode = false;
            hideChart();
        } else {
            isIntraday = true;
            hideChart();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chart_activity_layout);
        chartBitmap = CommonUtils.decodeSampledBitmap(getResources(), R.drawable.ic_btn_back, 79);
        markerBitmap = CommonUtils.decodeSampledBitmap(getResources(), R.drawable.icn_refresh, 14);
        rotatingBitmap = CommonUtils.decodeSampledBitmap(getResources(), R.drawable.icn_lock, 35);

        // Fills periodLabels, which renderQuote and renderDetail index from 0 to 5.
        loadPeriodLabels();

        this.isRefreshing = false;
        initViews();

        Intent intent = getIntent();
        this.commodityCode = intent.getStringExtra("ITEM.CODE");
        // chartMode falls back to 5 when the intent has no PRICE_LEN extra.
        chartMode = intent.getIntExtra("PRICE_LEN", 5);
        String stockCode = this.commodityCode;
        String periodSel = periodType2;
        // The event is logged before the null fallback below, so a missing code is sent as null,
        // not "1".
        Bundle bundle2 = Logger2.createEventBundle(this);
        bundle2.putString("stock_code", stockCode);
        bundle2.putString("type", periodSel);
        Logger2.logEvent(this, "stock_large_chart", bundle2);

        // A missing code is replaced with "1" so that ChartDataLoader always receives a non-null
        // code.
        if (this.commodityCode == null) {
            Logger2.log("Print_Info", "===== the theItemCode is null");
            this.commodityCode = "1";
        }

        String title = ((ITDLApplication) getApplicationContext()).getCurrentStockName();
        if (title != null) {
            // Removes newlines, carriage returns and literal <br> or <BR> tags from the name; a
            // null name shows as an empty title.
            title = title.replaceAll("[\\n\\r]", "").replaceAll("(<br>)|(<BR>)", "");
        }
        this.chartTitleText.setText(title != null ? title : "");

        // Listeners and the data loader come last, after commodityCode has its final value.
        bindButtonListeners();
        this.dataHolder = new ChartDataLoader(getApplicationContext(), this.commodityCode);
    }

    @Override
    public final void onResume() {
        super.onResume();
        trackScreen(PageId.STOCK_CHART);
    }
}
