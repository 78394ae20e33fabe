/*
 * Shows forex charts whose form depends on shared static fields. period picks the data range, and
 * todayOnly, dualMode, landscapeMode and todayChart decide which ChartBuilder chart buildChartView
 * returns and which controls hideChart enables and shows. onCreate loads bitmaps, reads the item
 * code and labels from the intent, and creates a ChartDataLoader for that code. onPeriodSelected
 * stores the period, and cancelTasks derives landscapeMode from it and then refreshes the controls
 * through hideChart. Because these fields are static, every instance shares them, and their values
 * persist from one instance to the next.
 */
package cc.quarovo.tdstock.activity.chart;

import app.chart.listeners.ForexChartOptionListener;
import app.chart.listeners.RealtimeChartActivity;

import app.base.ProtocolUtils;
import app.imageload.ChartDataLoader;
import app.stock.chart.ChartBuilder;
import app.order.BollingerBands;
import app.chart.ChartView;
import app.util2.CommonUtils;
import logging.Logger2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.quarovo.tdstock.ITDLApplication;
import cc.quarovo.tdstock.R;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.UpLineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import chartdata.BarData;
import chartdata.CandleData;

public class ForexChartActivity extends RealtimeChartActivity {

    /**
     * Selected chart period.
     */
    public static String period = "TODAY";

    /**
     * When true, buildChartView uses candle builders. When false, it uses line builders and the
     * hand-built line dataset.
     */
    public static boolean todayOnly;

    /**
     * Together with landscapeMode, selects the SMA chart in buildChartView. hideChart also passes
     * it to setSecondButtonAlpha.
     */
    public static boolean dualMode;

    public static boolean landscapeMode;

    /**
     * Selects the Bollinger chart for the TODAY symbol when no SMA chart applies. hideChart also
     * passes it to setFirstButtonAlpha.
     */
    public static boolean todayChart;

    @Override
    public final void hideChart() {

        // Zoom-out is enabled only in landscape with todayOnly false, and zoom-in only in
        // landscape with todayOnly true, so at most one zoom button is enabled at a time.
        boolean enableZoomOut = !todayOnly && landscapeMode;
        boolean visForZoomOut = !landscapeMode;
        updateZoomButton(zoomOutButton, enableZoomOut, visForZoomOut);

        boolean enableZoomIn = todayOnly && landscapeMode;
        boolean visForZoomIn = !landscapeMode;
        updateZoomButton(zoomInButton, enableZoomIn, visForZoomIn);

        // lockView is enabled in portrait, and leftArrowView in landscape.
        boolean enableRight = !landscapeMode;
        boolean visForRight = !landscapeMode;
        updateZoomButton(this.lockView, enableRight, visForRight);

        boolean enableLeft = landscapeMode;
        boolean visForLeft = landscapeMode;
        updateZoomButton(leftArrowView, enableLeft, visForLeft);

        // These visibilities are set after updateZoomButton. In portrait only zoom-in stays
        // visible. In landscape zoom-in, zoom-out and the left arrow are visible. The right arrow
        // and center view are hidden in both modes.
        if (!landscapeMode) {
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
        setSecondButtonAlpha(dualMode);
        setFirstButtonAlpha(todayChart);
    }


    @Override
    public final String getChartSymbol() {
        return "FOREX";
    }


    @Override
    public final String getSelectedPeriod() {
        return period;
    }


    @Override
    public final View createChartView(List list) {
        if (landscapeMode) return ChartBuilder.buildRsiChart(this, list);
        return ChartBuilder.buildVolumeChart(this, list);
    }

    @Override
    public final void loadChartData(String chartSymbol, List dataList) {
        // The result replaces portraitChartView and can be null when the line path gets an empty
        // list.
        portraitChartView = buildChartView(chartSymbol, dataList);
    }


    /**
     * Precedence: an SMA chart when dualMode and landscapeMode are both set. Otherwise a Bollinger
     * chart when todayChart is set and the symbol is TODAY. Otherwise the default chart. todayOnly
     * switches each choice between candle and line builders and sets the flag passed to
     * buildBollingerChart.
     */
    @Override
    public final View buildChartView(String chartSymbol, List dataList) {
        if (todayOnly) {
            if (dualMode && landscapeMode) return ChartBuilder.buildCandleSmaChart(this, dataList);
            if (todayChart && "TODAY".equals(chartSymbol)) return ChartBuilder.buildBollingerChart(this, dataList, false);

            return ChartBuilder.buildCandleChart(this, dataList);
        }
        if (dualMode && landscapeMode) return ChartBuilder.buildLineSmaChart(this, dataList);
        if (todayChart && "TODAY".equals(chartSymbol)) return ChartBuilder.buildBollingerChart(this, dataList, true);

        // Only the line default path checks the list. The shortcut builders above receive it
        // unchecked.
        if (dataList == null || dataList.size() == 0) return null;

        XYMultipleSeriesDataset dataset;
        // Symbols other than WEEK and TODAY get a plain line dataset. WEEK and TODAY build a price
        // series here and record band extremes in ChartBuilder.Y_RANGE.
        if (!chartSymbol.equals("WEEK") && !chartSymbol.equals("TODAY")) {
            dataset = ChartBuilder.buildLineDataset(dataList, false);
        } else {
            // Price line; also records the lowest lower band and highest upper band
            double[] bandRange = ChartBuilder.Y_RANGE;
            dataset = new XYMultipleSeriesDataset();
            XYSeries series = new XYSeries("bol line series");
            // first is never null here, since the list is known to be non-empty. If first is not a
            // CandleData, an empty series is added and Y_RANGE keeps the start values.
            Object first = dataList.size() > 0 ? dataList.get(0) : null;
            // Start values: the minimum begins at 1E09 and the maximum at -1, so any positive band
            // value replaces them.
            bandRange[0] = 1E09;
            bandRange[1] = -1.0;
            if (first instanceof CandleData) {
                BollingerBands bands = new BollingerBands(1);
                ArrayList<Double> prices = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    // Every element is cast once the first is a CandleData. Each x index gets a
                    // label of date, underscore and time, so date D and time T give "D_T".
                    CandleData item = (CandleData) dataList.get(i);
                    prices.add(item.close);
                    series.addDateLabels(i, item.date + "_" + item.time);
                }
                // Price points are added only if computeBands succeeds. On failure the series has
                // labels but no values.
                if (bands.computeBands(prices)) {
                    for (int i = 0; i < prices.size(); i++) {
                        series.add(i, prices.get(i));
                        double[] band = bands.bandAt(i);
                        double lower = band[0];
                        // An all-zero band is skipped, and only positive bounds count. For
                        // example, lower 1.20 and upper 1.30 against the start values {1E09, -1}
                        // give {1.20, 1.30}. A later lower of 1.25 leaves the minimum at 1.20.
                        if (lower != 0.0 || band[1] != 0.0 || band[2] != 0.0) {
                            double upper = band[2];
                            if (upper > 0.0 && upper > bandRange[1]) {
                                bandRange[1] = upper;
                            }
                            if (lower > 0.0 && lower < bandRange[0]) {
                                bandRange[0] = lower;
                            }
                        }
                    }
                }
            }
            dataset.addSeries(series);
        }
        XYMultipleSeriesRenderer renderer = ChartBuilder.createStyledRenderer(false);
        // The axis range comes from the list size alone, whatever dataset was built.
        ChartBuilder.applyAxisRange(renderer, dataList.size());
        UpLineChart chart = new UpLineChart(dataset, renderer, this);
        return new ChartView(this, chart);
    }


    @Override
    public final void cancelTasks() {
        // TODAY and WEEK force portrait and clear todayOnly. Any other period switches to
        // landscape and leaves todayOnly unchanged. hideChart then applies the new flags.
        if ("TODAY".equals(period) || "WEEK".equals(period)) {
            landscapeMode = false;
            todayOnly = false;
        } else
            landscapeMode = true;
        hideChart();
    }

    @Override
    public final void refreshCharts() {
        showLeftChart();
    }


    @Override
    public final boolean isDataReady() {
        // Always reports ready; no loading state is tracked here.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_chart);

        chartBitmap = CommonUtils.decodeSampledBitmap(getResources(), R.drawable.forex_small, 79);
        markerBitmap = CommonUtils.decodeSampledBitmap(getResources(), R.drawable.forex_scale, 14);
        rotatingBitmap = CommonUtils.decodeSampledBitmap(getResources(), R.drawable.loudspeaker, 35);
        isRefreshing = false;

        initViews();
        loadPeriodLabels();

        Intent intent = getIntent();
        // getStringExtra returns null for any extra the intent lacks.
        this.commodityCode = intent.getStringExtra("ITEM.CODE");
        labelText = intent.getStringExtra("CHART_CUTOFF");
        symbolName = intent.getStringExtra("CHART_CUTOFF_NAME");

        ITDLApplication app = (ITDLApplication) getApplicationContext();
        String stockName = app.getCurrentStockName();
        if (stockName != null)
            stockName = stockName.replaceAll("[\n\r]", "").replaceAll("(<br>)|(<BR>)", "");
        else stockName = "";
        chartTitleText.setText(stockName);

        bindButtonListeners();

        // Created after commodityCode is read, so the loader gets the code from the intent.
        dataHolder = new ChartDataLoader(getApplicationContext(), this.commodityCode);

        ViewGroup chartLayout = (LinearLayout) findViewById(2131296607);
        ViewGroup indicatorLayout = (LinearLayout) findViewById(2131297551);
        // The right chart and the landscape container are removed from these layouts, and
        // rightChartView is cleared.
        chartLayout.removeView(rightChartContainer);
        indicatorLayout.removeView(landscapeChartContainer);
        rightChartView = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        String label = this.commodityCode;
        String period = ForexChartActivity.period;
        // Every resume logs an fx_large_chart event, with the item code as fx and the current
        // static period as type.
        Bundle params = Logger2.newBundle(this);
        params.putString("fx", label);
        params.putString("type", period);
        Logger2.logEvent(this, "fx_large_chart", params);
    }

    @Override
    public final void renderDetail(BarData data) {
        StringBuilder sb = new StringBuilder();
        // Characters 2-4, 4-6 and 6-8 of data.date become year, month and day with the 年, 月 and 日
        // suffixes. date needs at least eight characters, or substring throws.
        ProtocolUtils.appendSubstring(data.date, 2, 4, sb, "年");
        ProtocolUtils.appendSubstring(data.date, 4, 6, sb, "月");
        String dateStr = sb.append(data.date.substring(6, 8)).append("日").toString();

        Logger2.debug("e", "" + data.toString());

        TextView[] tvs = chartTextViews;
        // Text views 1, 3, 4 and 5 are written, prefixed by periodLabels entries 1 to 3. Views 0
        // and 2 are left as they are.
        setTextOrDash(tvs[1], dateStr);
        setTextOrDash(tvs[3], periodLabels[1] + RealtimeChartActivity.formatPrice(data.firstValue));
        setTextOrDash(tvs[4], periodLabels[2] + RealtimeChartActivity.formatPrice(data.secondValue));
        setTextOrDash(tvs[5], periodLabels[3] + RealtimeChartActivity.formatPrice(data.thirdValue));
    }

    @Override
    public final void renderQuote(CandleData data) {
        StringBuilder sb = new StringBuilder();
        // Month and day come from date characters 4-8, and hour and minute from time characters
        // 0-4. time needs at least four characters.
        ProtocolUtils.appendSubstring(data.date, 4, 6, sb, "月");
        ProtocolUtils.appendSubstring(data.date, 6, 8, sb, "日  ");
        ProtocolUtils.appendSubstring(data.time, 0, 2, sb, ":");
        String timeStr = sb.append(data.time.substring(2, 4)).toString();

        TextView[] tvs = chartTextViews;
        setTextOrDash(tvs[1], timeStr);
        // The three value fields are cleared, so figures left over from renderDetail disappear.
        tvs[3].setText("");
        tvs[4].setText("");
        tvs[5].setText("");
    }

    @Override
    public final void onPeriodSelected(String period) {
        // Stores the value in the shared static field read by getSelectedPeriod, cancelTasks and
        // onResume.
        ForexChartActivity.period = period;
    }

    @Override
    public final void setupPeriodButtons() {
        // Each control gets its own ForexChartOptionListener with a distinct index from 0 to 3.
        zoomInButton.setOnClickListener(new ForexChartOptionListener(this, 0));
        zoomOutButton.setOnClickListener(new ForexChartOptionListener(this, 1));
        leftArrowView.setOnClickListener(new ForexChartOptionListener(this, 2));
        lockView.setOnClickListener(new ForexChartOptionListener(this, 3));
    }
}
