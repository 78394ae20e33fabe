/*
 * Shows a full-screen chart for one market index, chosen by the ITEM.CODE intent extra, and fills
 * the detail labels from the bar or quote under the cursor. onCreate sorts the code into one of
 * four symbol sets. Codes in the second or fourth set lose the right-hand and landscape panels
 * through removeSideViews, which clears isPlainIndex. The static toggles, and the chartPeriod that
 * onPeriodSelected stores, are read by buildChartView, createChartView and refreshButtons to pick
 * the chart kind and the button states. cancelTasks derives isDailyChart from the period and chart
 * type, then hideChart runs refreshButtons again.
 */
package cc.quarovo.tdstock.activity.chart;

import app.chart.listeners.IndexChartOptionListener;
import app.chart.listeners.RealtimeChartActivity;
import chartdata.BarData;
import chartdata.CandleData;
import app.stock.chart.ChartBuilder;
import app.imageload.ChartDataLoader;
import logging.ErrorLogger;
import logging.Logger2;
import app.base.ProtocolUtils;
import app.util2.CommonUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

import java.util.HashSet;
import java.util.List;

public class IndexChartActivity extends RealtimeChartActivity {

    // Index symbol sets for determining chart behavior
    public final HashSet hsiCodes = new HashSet();
    public final HashSet hsceiCodes = new HashSet();
    public final HashSet ssiCodes = new HashSet();
    public final HashSet gdaxCodes = new HashSet();

    // 1..4: which symbol set the item code belongs to
    public int chartType = 1;
    /**
     * True until removeSideViews runs. While true, the volume or indicator label, the right chart
     * and the landscape chart are all drawn, and isDataReady returns false.
     */
    public boolean isPlainIndex = true;

    // Set by hideChart() for the TODAY and WEEK periods
    public boolean isFullScreen = false;
    /**
     * These toggles are static, so every instance shares them and they keep their values when the
     * activity is closed and reopened.
     */
    public static boolean isCompareMode = false; // switches between RSI and volume panel
    public static boolean isCsMode = false;      // switches between kline and line chart
    public static boolean isOverlayOn = false;   // SMA overlay toggle
    public static boolean isBolOn = false;       // Bollinger overlay toggle
    /**
     * Holds the last value passed to onPeriodSelected. isIntradayOrWeek and cancelTasks read it,
     * and onResume reports it.
     */
    public static String chartPeriod = "TODAY";
    /**
     * Stays false until cancelTasks sets it. Every period other than TODAY and WEEK makes it true,
     * and in those two periods only chartType 1 does.
     */
    public static boolean isDailyChart;

    /**
     * Both comparisons use the static chartPeriod rather than a parameter, so the answer follows
     * the last onPeriodSelected call.
     */
    public static boolean isIntradayOrWeek() {
        return "TODAY".equals(chartPeriod) || "WEEK".equals(chartPeriod);
    }

    @Override
    public final String getChartSymbol() {
        return "INDEX";
    }

    @Override
    public final String getSelectedPeriod() {
        return chartPeriod;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // setContentView comes before initViews and the findViewById calls further down, so the
        // chart_index views exist when they are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_index);
        Logger2.log("Print_Info", "=========IndexChartActivity onCreate========");

        chartBitmap = CommonUtils.decodeSampledBitmap(getResources(), 2131231252, 79);
        markerBitmap = CommonUtils.decodeSampledBitmap(getResources(), 2131231365, 14);
        rotatingBitmap = CommonUtils.decodeSampledBitmap(getResources(), 2131231366, 35);

        isRefreshing = false;

        initViews();
        loadPeriodLabels();

        // The sets drop repeats, so the size logs below print 13, 4, 2 and 2, because FTSE appears
        // twice in hsceiSymbols and GDAX twice in gdaxSymbols.
        String[] hsiSymbols = {"HSI", "HSI:1", "HSI:2", "HHI:1", "HHI:2", "CUS:1", "CUS:2", "CHH:1", "CHH:2", "SSE1", "HSTI", "HTI:1", "HTI:2"};
        String[] hsceiSymbols = {"HSCEI", "N225", "FTSE", "DJI", "FTSE"};
        String[] ssiSymbols = {"SSI:1", "SSI:2"};
        String[] gdaxSymbols = {"GDAX", "DJI:1", "GDAX"};

        // Populate symbol lookup sets
        for (int i = 0; i < hsiSymbols.length; i++) {
            hsiCodes.add(hsiSymbols[i]);
        }
        for (int i = 0; i < hsceiSymbols.length; i++) {
            hsceiCodes.add(hsceiSymbols[i]);
        }
        for (int i = 0; i < ssiSymbols.length; i++) {
            ssiCodes.add(ssiSymbols[i]);
        }
        for (int i = 0; i < gdaxSymbols.length; i++) {
            gdaxCodes.add(gdaxSymbols[i]);
        }

        Logger2.log("Print_Info", "" + hsiCodes.size());
        Logger2.log("Print_Info", "" + hsceiCodes.size());
        Logger2.log("Print_Info", "" + ssiCodes.size());
        Logger2.log("Print_Info", "" + gdaxCodes.size());

        commodityCode = getIntent().getStringExtra("ITEM.CODE");
        // Without the extra the code falls back to "1". That value is in none of the sets, so
        // chartType stays 1 and the side views are kept.
        if (commodityCode == null) {
            Logger2.log("Print_Info", "===== the commodityCode is null");
            commodityCode = "1";
        }
        ErrorLogger.appendAndLog(new StringBuilder("===== "), commodityCode, "ls");

        // Classify the requested symbol to set the chart type
        if (hsiCodes.contains(commodityCode)) {
            chartType = 1;
        } else if (hsceiCodes.contains(commodityCode)) {
            chartType = 2;
            // Only chartType 2 and 4 remove the side views. This sets isPlainIndex to false, and
            // nothing here sets it back.
            removeSideViews();
        } else if (ssiCodes.contains(commodityCode)) {
            chartType = 3;
        } else if (gdaxCodes.contains(commodityCode)) {
            chartType = 4;
            removeSideViews();
        }

        // Build display name
        String displayName = null;
        ITDLApplication app = (ITDLApplication) getApplicationContext();
        displayName = app.getCurrentStockName();
        if (displayName != null) {
            // Line breaks and <br> or <BR> tags are stripped, so "ABC<br>DEF" becomes "ABCDEF". A
            // null name leaves the title empty.
            displayName = displayName.replaceAll("[\n\r]", "").replaceAll("(<br>)|(<BR>)", "");
        }
        chartTitleText.setText(displayName != null ? displayName : "");

        bindButtonListeners();

        // The loader is tied to the resolved code, including the "1" fallback.
        dataHolder = new ChartDataLoader(getApplicationContext(), commodityCode);

        Logger2.log("Print_Info", "itemCode:" + commodityCode);
        Logger2.log("Print_Info", "chartTitleText:" + chartTitleText);
        Logger2.log("Print_Info", "CURRENT_TYPE:" + ProtocolUtils.groupLetter(chartType));
    }

    /**
     * After this runs, rightChartContainer and landscapeChartContainer are out of the layout and
     * leftChartView is null. Every method that checks isPlainIndex then skips the volume label,
     * the right chart and the landscape view.
     */
    public final void removeSideViews() {
        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.idQuoteRightChartLayout);
        LinearLayout parentContainer = (LinearLayout) findViewById(R.id.idCanvasRowLayout);
        chartContainer.removeView(rightChartContainer);
        parentContainer.removeView(landscapeChartContainer);
        leftChartView = null;
        isPlainIndex = false;
    }

    @Override
    public final void setupPeriodButtons() {
        // The pairings below decide which action each view triggers: index 0 goes to zoomInButton,
        // 1 to zoomOutButton, 2 to leftArrowView, 3 to lockView, 4 to rightArrowView and 5 to
        // centerView.
        View.OnClickListener zoomInListener = new IndexChartOptionListener(this, 0);
        View.OnClickListener compareListener = new IndexChartOptionListener(this, 1);
        View.OnClickListener csModeListener = new IndexChartOptionListener(this, 2);
        View.OnClickListener indicatorListener = new IndexChartOptionListener(this, 3);
        View.OnClickListener bolListener = new IndexChartOptionListener(this, 4);
        View.OnClickListener zoomOutListener = new IndexChartOptionListener(this, 5);
        zoomInButton.setOnClickListener(zoomInListener);
        zoomOutButton.setOnClickListener(compareListener);
        leftArrowView.setOnClickListener(csModeListener);
        rightArrowView.setOnClickListener(bolListener);
        centerView.setOnClickListener(zoomOutListener);
        lockView.setOnClickListener(indicatorListener);
    }

    @Override
    public final void hideChart() {
        // Both branches call refreshButtons. Only isFullScreen differs, and it is true exactly for
        // TODAY and WEEK.
        if (isIntradayOrWeek()) {
            isFullScreen = true;
            refreshButtons();
        } else {
            isFullScreen = false;
            refreshButtons();
        }
    }

    @Override
    public final View createChartView(List bars) {
        View chartView = null;
        // The RSI panel needs both compare mode and a daily chart. If either is off, the volume
        // panel is built. For example, cancelTasks clears isDailyChart on a TODAY view with
        // chartType 2.
        if (isCompareMode && isDailyChart) {
            // Comparison mode shows RSI panel instead of volume
            chartView = ChartBuilder.buildRsiChart(this, bars);
        } else {
            chartView = ChartBuilder.buildVolumeChart(this, bars);
        }
        return chartView;
    }

    public final void refreshButtons() {
        // In a daily, plain-index view that is not full screen, centerView and rightArrowView get
        // opposite first flags, because one requires compare mode off and the other requires it
        // on.
        updateZoomButton(centerView, !isCompareMode && isDailyChart && isPlainIndex && !isFullScreen, !isDailyChart);
        updateZoomButton(rightArrowView, isCompareMode && isDailyChart && isPlainIndex && !isFullScreen, !isDailyChart);
        updateZoomButton(zoomOutButton, !isCsMode && isDailyChart, isDailyChart);
        updateZoomButton(zoomInButton, isCsMode && isDailyChart, isDailyChart);
        // lockView's first flag depends on isPlainIndex. On a daily chart it is false once the
        // side views are removed and true otherwise.
        if (!isPlainIndex) {
            updateZoomButton(lockView, !isDailyChart, !isDailyChart);
        } else {
            updateZoomButton(lockView, isDailyChart, !isDailyChart);
        }
        // In full screen the first flag is always false because it requires !isFullScreen. The two
        // branches differ only in the second flag.
        if (isFullScreen) {
            updateZoomButton(leftArrowView, isDailyChart && !isFullScreen, isDailyChart);
        } else {
            updateZoomButton(leftArrowView, isDailyChart && !isFullScreen, !isDailyChart);
        }

        // Hidden buttons are INVISIBLE rather than GONE, so they keep their
        // layout space. A plain index whose chartType is not 3 keeps whatever visibility its
        // buttons already have.
        if (!isPlainIndex) {
            // With the side views removed and full screen on, only zoomInButton stays visible. Out
            // of full screen, zoomInButton, zoomOutButton and leftArrowView show.
            if (isFullScreen) {
                zoomInButton.setVisibility(View.VISIBLE);
                zoomOutButton.setVisibility(View.INVISIBLE);
                leftArrowView.setVisibility(View.INVISIBLE);
                rightArrowView.setVisibility(View.INVISIBLE);
                centerView.setVisibility(View.INVISIBLE);
            } else {
                zoomInButton.setVisibility(View.VISIBLE);
                zoomOutButton.setVisibility(View.VISIBLE);
                leftArrowView.setVisibility(View.VISIBLE);
                rightArrowView.setVisibility(View.INVISIBLE);
                centerView.setVisibility(View.INVISIBLE);
            }
        } else if (chartType == 3) {
            // For chartType 3, full screen leaves zoomInButton and rightArrowView visible.
            // Otherwise all five views are shown.
            if (isFullScreen) {
                zoomInButton.setVisibility(View.VISIBLE);
                rightArrowView.setVisibility(View.VISIBLE);
                zoomOutButton.setVisibility(View.INVISIBLE);
                leftArrowView.setVisibility(View.INVISIBLE);
                centerView.setVisibility(View.INVISIBLE);
            } else {
                zoomInButton.setVisibility(View.VISIBLE);
                zoomOutButton.setVisibility(View.VISIBLE);
                leftArrowView.setVisibility(View.VISIBLE);
                rightArrowView.setVisibility(View.VISIBLE);
                centerView.setVisibility(View.VISIBLE);
            }
        }

        // These run on every refresh, so the alpha follows isOverlayOn and isBolOn even when no
        // visibility branch above was taken.
        setFirstButtonAlpha(isOverlayOn);
        setSecondButtonAlpha(isBolOn);
    }

    @Override
    public final void refreshCharts() {
        showLeftChart();
        // The left chart is always shown. The right chart is shown only while the side views
        // exist.
        if (isPlainIndex) {
            showRightChart();
        }
    }

    @Override
    public final void renderDetail(BarData detail) {
        StringBuilder dateBuilder = new StringBuilder();
        // detail.date needs at least eight characters. The calls take characters 2 to 8, and
        // substring(6, 8) throws StringIndexOutOfBoundsException on a shorter value.
        ProtocolUtils.appendSubstring(detail.date, 2, 4, dateBuilder, "\u5e74");
        ProtocolUtils.appendSubstring(detail.date, 4, 6, dateBuilder, "\u6708");
        dateBuilder.append(detail.date.substring(6, 8)).append("\u65e5");
        String dateStr = dateBuilder.toString();
        setTextOrDash(chartTextViews[1], dateStr);

        String closeStr;
        // When the side views were removed, chartTextViews[2] is not touched and keeps its earlier
        // text.
        if (isPlainIndex) {
            if (isCompareMode) {
                // In compare mode the label shows roundToDigits(indicatorValue, 4). A result
                // shorter than three characters with no dot gains ".0", so "55" becomes "55.0",
                // while "100" and "5.5" are left as they are.
                closeStr = RealtimeChartActivity.roundToDigits(detail.indicatorValue, 4);
                if (closeStr.length() < 3 && !closeStr.contains(".")) {
                    closeStr = closeStr + ".0";
                }
                setTextOrDash(chartTextViews[2], periodLabels[4] + closeStr);
            } else {
                closeStr = RealtimeChartActivity.formatVolume(detail.volume);
                setTextOrDash(chartTextViews[2], periodLabels[0] + closeStr);
            }
        }
        // Close, open and high always use periodLabels 1 to 3, whatever the value of isPlainIndex.
        closeStr = RealtimeChartActivity.formatPrice(detail.close);
        setTextOrDash(chartTextViews[3], periodLabels[1] + closeStr);
        String openStr = RealtimeChartActivity.formatPrice(detail.open);
        setTextOrDash(chartTextViews[4], periodLabels[2] + openStr);
        String highStr = RealtimeChartActivity.formatPrice(detail.high);
        setTextOrDash(chartTextViews[5], periodLabels[3] + highStr);
    }

    @Override
    public final void renderQuote(CandleData quote) {
        StringBuilder timeBuilder = new StringBuilder();
        // Month and day come from quote.date characters 4 to 8, and hour and minute from
        // quote.time characters 0 to 4. A time shorter than four characters makes substring(2, 4)
        // throw.
        ProtocolUtils.appendSubstring(quote.date, 4, 6, timeBuilder, "\u6708");
        ProtocolUtils.appendSubstring(quote.date, 6, 8, timeBuilder, "\u65e5  ");
        ProtocolUtils.appendSubstring(quote.time, 0, 2, timeBuilder, ":");
        timeBuilder.append(quote.time.substring(2, 4));
        setTextOrDash(chartTextViews[1], timeBuilder.toString());

        if (isPlainIndex) {
            String volStr = RealtimeChartActivity.formatVolume(quote.volume);
            setTextOrDash(chartTextViews[2], periodLabels[0] + volStr);
        }

        String closeStr = RealtimeChartActivity.formatPrice(quote.close);
        setTextOrDash(chartTextViews[3], periodLabels[1] + closeStr);
        String openStr = RealtimeChartActivity.formatPrice(quote.open);
        setTextOrDash(chartTextViews[4], periodLabels[2] + openStr);
        // The last price fills the slot that renderDetail uses for the high, with the same
        // periodLabels[3] prefix.
        String lastStr = RealtimeChartActivity.formatPrice(quote.last);
        setTextOrDash(chartTextViews[5], periodLabels[3] + lastStr);
    }

    @Override
    public final void loadChartData(String subFlag, List kData) {

        // The portrait view is always rebuilt. The landscape view is replaced only for a plain
        // index, so after removeSideViews landscapeChartView keeps whatever it already held.
        portraitChartView = buildChartView(subFlag, kData);

        if (isPlainIndex) {
            landscapeChartView = createChartView(kData);
        }
    }

    @Override
    public final void cancelTasks() {
        Logger2.log("ls", "==>" + ProtocolUtils.groupLetter(chartType) + "==>" + chartPeriod);
        // With chartPeriod "WEEK", chartType 1 sets isDailyChart true and chartType 3 sets it
        // false, and both clear compare mode. Any other period sets isDailyChart true and leaves
        // compare mode as it was.
        if (isIntradayOrWeek()) {
            if (chartType == 1) {
                isDailyChart = true;
            } else {
                isDailyChart = false;
            }
            isCompareMode = false;
            hideChart();
        } else {
            isDailyChart = true;
            hideChart();
        }
    }

    @Override
    public final boolean isDataReady() {
        // True only after removeSideViews has run for a chartType 2 or 4 code.
        return !isPlainIndex;
    }

    @Override
    public final View buildChartView(String subFlag, List kData) {

        String periodCode = subFlag;

        Logger2.log("ls", "isCs=" + isCsMode + ",isBol=" + isBolOn + ",!isDaily=" + !isDailyChart);

        // The order of checks sets precedence: the SMA overlay wins over Bollinger. Bollinger
        // needs subFlag to be "TODAY", while the SMA overlay needs the static chartPeriod to be
        // neither TODAY nor WEEK. Example: with isCsMode, isDailyChart, isOverlayOn and isBolOn
        // all true, and chartPeriod and subFlag both "TODAY", the SMA chart is skipped and a
        // Bollinger candle chart is built.
        if (isCsMode && isDailyChart) {
            if (isOverlayOn && isDailyChart && !isIntradayOrWeek()) {
                return ChartBuilder.buildCandleSmaChart(this, kData);
            }
            if (isBolOn && "TODAY".equals(periodCode)) {
                return ChartBuilder.buildBollingerChart(this, kData, false);
            }
            return ChartBuilder.buildCandleChart(this, kData);
        }

        // Reached when candle mode is off or isDailyChart is false. The same checks then pick line
        // variants, and buildBollingerChart receives true here instead of false.
        if (isOverlayOn && isDailyChart && !isIntradayOrWeek()) {
            return ChartBuilder.buildLineSmaChart(this, kData);
        }
        if (isBolOn && "TODAY".equals(periodCode)) {
            return ChartBuilder.buildBollingerChart(this, kData, true);
        }
        return ChartBuilder.buildLineChart(this, kData);
    }

    @Override
    public final void onPeriodSelected(String flag) {
        // Only stores the flag. isIntradayOrWeek, cancelTasks and buildChartView read it
        // afterwards.
        chartPeriod = flag;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume logs an analytics event carrying the index code and the current period.
        String eventName = "index_large_chart";

        Bundle eventData = Logger2.createBundle(this);
        eventData.putString("index", commodityCode);
        eventData.putString("type", chartPeriod);
        Logger2.logEvent(this, eventName, eventData);
    }

}
