/*
 * Builds achartengine chart views (price line, candle, moving-average and Bollinger views, plus
 * RSI and volume) from a list of CandleData or BarData rows, using each row's list index as its x
 * value. Each build method fills an XYMultipleSeriesDataset and gets a renderer from
 * createBaseRenderer plus a line or candle style. It then adds one XYSeriesRenderer per further
 * series, so renderers, and for combined charts the types array, line up with dataset series by
 * position. Dataset code writes the y bounds into the static Y_RANGE array and applyAxisRange
 * reads them back, so the dataset must be built before applyAxisRange runs, and every build shares
 * that one array. A null or empty list makes each public builder return null.
 */
package app.stock.chart;

import app.chart.listeners.RealtimeChartActivity;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.order.BollingerBands;

import org.achartengine.chart.CombinedXYChart;
import org.achartengine.chart.DownBarChart;
import org.achartengine.chart.DownLineChart;
import org.achartengine.chart.UpLineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import app.chart.ChartView;
import app.chart.ChartZoomView;
import chartdata.CandleData;
import chartdata.BarData;

public abstract class ChartBuilder {

    public static final ArrayList SHARED_LIST = new ArrayList();
    // y-axis minimum and maximum, filled by the dataset builders and read by applyAxisRange
    public static final double[] Y_RANGE = new double[2];

    /**
     * In candle mode (isLineChart false) each x gets a close/open pair in the main series and a
     * low/high pair in the middle series, and the three band series take their values from
     * bandAt(i) positions 0, 1 and 2 (lower, middle, upper). Only CandleData rows are read. For
     * any other element type every series stays empty and Y_RANGE keeps its start values.
     */
    public static ChartView buildBollingerChart(final RealtimeChartActivity activity, final List dataList, final boolean isLineChart) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        final XYSeries bollingerLineSeries = new XYSeries("bol line series");
        final XYSeries middleLineSeries = new XYSeries("bol middle line series");
        final XYSeries maSeries = new XYSeries("bol ma series");
        final XYSeries ubSeries = new XYSeries("bol ub series");
        final XYSeries lbSeries = new XYSeries("bol lb series");

        Object newData = null;
        if (dataList.size() > 0) {
            newData = dataList.get(0);
        }

        // These start values are replaced by the first positive low and the first high above -1,
        // so the min starts above any expected price and the max starts below zero.
        Y_RANGE[0] = 1000000000;
        Y_RANGE[1] = -1;

        final double[] range = Y_RANGE;
        if (newData instanceof CandleData) {
            BollingerBands bollingerBands = new BollingerBands(1);

            final ArrayList marketList = new ArrayList();
            final ArrayList openList = new ArrayList();
            CandleData candleData = null;

            for (int i = 0; i < dataList.size(); ++i) {
                candleData = (CandleData) dataList.get(i);
                // marketList holds closes in row order, so index i in it is also x i when the
                // bands are read back below.
                marketList.add(candleData.close);
                bollingerLineSeries.addDateLabels(i, candleData.date + "_" + candleData.time);

                if (!isLineChart) {
                    // Inserting at i is an append here because openList grows by one each row,
                    // which keeps each open at the same index as its close.
                    openList.add(i, candleData.open);
                    middleLineSeries.add(i, candleData.low);
                    middleLineSeries.add(i, candleData.high);
                }

                // Only positive highs and lows move the bounds, so zero placeholders do not pull
                // the axis down. For example, highs 12.5 and 13.0 with lows 11.8 and 12.1 leave
                // Y_RANGE at [11.8, 13.0].
                double bt = candleData.high;
                double bb = candleData.low;

                //====== max & min
                if (bt > 0) {
                    if (bt > range[1]) {
                        range[1] = bt;
                    }
                }
                if (bb > 0) {
                    if (bb < range[0]) {
                        range[0] = bb;
                    }
                }
            }

            // Closes, opens and band values are added only when computeBands returns true.
            // Otherwise the main and band series stay empty, and only the date labels and, in
            // candle mode, the low/high pairs remain.
            if (bollingerBands.computeBands(marketList)) {
                double[] bands = null;
                for (int i = 0; i < marketList.size(); ++i) {
                    // In candle mode each x gets two y values, close then open, which is the
                    // series paired with the RangeBar type below.
                    bollingerLineSeries.add(i, (Double) marketList.get(i));
                    if (!isLineChart) {
                        if (i < openList.size()) {
                            bollingerLineSeries.add(i, (Double) openList.get(i));
                        }
                    }

                    bands = bollingerBands.bandAt(i);

                    // An all-zero triple is skipped entirely, and each band is plotted only when
                    // positive, so zero entries leave gaps instead of points at zero.
                    if (bands[0] != 0 || bands[1] != 0 || bands[2] != 0) {
                        if (bands[0] > 0) {
                            lbSeries.add(i, bands[0]);
                        }
                        if (bands[1] > 0) {
                            maSeries.add(i, bands[1]);
                        }
                        if (bands[2] > 0) {
                            ubSeries.add(i, bands[2]);
                        }

                        double ub = bands[2];
                        double lb = bands[0];

                        //====== max & min
                        if (ub > range[1]) {
                            range[1] = ub;
                        }
                        if (lb > 0 && lb < range[0]) {
                            range[0] = lb;
                        }
                    }
                }
            }
        }

        middleLineSeries.setTitle("MIDDE_LINE");
        if (!isLineChart) {
            dataset.addSeries(middleLineSeries);
        }

        // This series order sets the order that renderers and the types array must follow: the
        // optional low/high series, then prices, upper band, middle band and lower band.
        dataset.addSeries(bollingerLineSeries);
        dataset.addSeries(ubSeries);
        dataset.addSeries(maSeries);
        dataset.addSeries(lbSeries);

        // The style method adds the first renderers (two for candle, one for line), and the three
        // added below cover the upper, middle and lower bands, giving five renderers for five
        // series in candle mode and four for four in line mode.
        final org.achartengine.renderer.XYMultipleSeriesRenderer renderer = createBaseRenderer(true);
        if (isLineChart) {
            applyLineStyle(renderer);
        }
        else {
            applyCandleStyle(renderer);
        }

        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRenderer.setColor(Color.YELLOW);
        renderer.addSeriesRenderer(seriesRenderer);

        seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRenderer.setColor(Color.GREEN);
        renderer.addSeriesRenderer(seriesRenderer);

        seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRenderer.setColor(Color.YELLOW);
        renderer.addSeriesRenderer(seriesRenderer);

        // Must follow the loops above because it reads the bounds they wrote into Y_RANGE.
        applyAxisRange(renderer, dataList.size());

        if (isLineChart) {
            renderer.setChartTitle("LINE_BOL_STOCK");
            final UpLineChart upLineChart = new UpLineChart(dataset, renderer, activity);
            return new ChartView(activity, upLineChart);
        }

        renderer.setChartTitle("CANDLE_BOL_STOCK");

        // One type per dataset series by position: the low/high series as Line, the close/open
        // pairs as RangeBar, then the three bands as Line.
        final String[] types = new String[] {"Line", "RangeBar", "Line", "Line", "Line"};

        final CombinedXYChart combinedXYChart = new CombinedXYChart(dataset, renderer, types, activity);
        return new ChartView(activity, combinedXYChart);
    }

    /**
     * Adds two series renderers, white points for the first series and green triangles for the
     * second, and sets a candle title that callers such as createSmaRenderer and
     * buildBollingerChart overwrite afterwards.
     */
    public static void applyCandleStyle(org.achartengine.renderer.XYMultipleSeriesRenderer renderer) {
        XYSeriesRenderer seriesRendererCandleChart = new XYSeriesRenderer();
        XYSeriesRenderer.FillOutsideLine fill = XYSeriesRenderer.FillOutsideLine.NONE;
        fill.setColor(Color.parseColor("#0F2255"));

        seriesRendererCandleChart.addFillOutsideLine(fill);
        seriesRendererCandleChart.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRendererCandleChart.setColor(Color.WHITE);

        renderer.addSeriesRenderer(seriesRendererCandleChart);

        seriesRendererCandleChart = new XYSeriesRenderer();
        seriesRendererCandleChart.setPointStyle(org.achartengine.chart.PointStyle.TRIANGLE);
        seriesRendererCandleChart.setColor(Color.GREEN);

        renderer.setChartTitle("CANDLE_CHART_STOCK");

        // add to renderer
        renderer.addSeriesRenderer(seriesRendererCandleChart);
    }

    /**
     * Pairs buildLineDataset with isWithSma true, which yields a low/high series then a close/open
     * series, with the two candle renderers from createStyledRenderer(true), so types has exactly
     * two entries.
     */
    public static ChartView buildCandleChart(final RealtimeChartActivity activity, final List dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        final XYMultipleSeriesDataset dataset = buildLineDataset(dataList, true);

        final org.achartengine.renderer.XYMultipleSeriesRenderer renderer = createStyledRenderer(true);
        applyAxisRange(renderer, dataList.size());

        final String[] types = new String[] {"Line", "RangeBar"};

        final CombinedXYChart combinedXYChart = new CombinedXYChart(dataset, renderer, types, activity);
        final ChartView candleChartView = new ChartView(activity, combinedXYChart);
        return candleChartView;
    }

    /**
     * Uses buildCandleDataset, which needs BarData rows. It gives four series (low/high,
     * close/open, 10 and 50 averages), matched by the four renderers from createSmaRenderer(true)
     * and the four types below.
     */
    public static ChartView buildCandleSmaChart(final RealtimeChartActivity activity, final List dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }
        final XYMultipleSeriesDataset dataset = buildCandleDataset(dataList, true);

        final org.achartengine.renderer.XYMultipleSeriesRenderer renderer = createSmaRenderer(true);
        applyAxisRange(renderer, dataList.size());

        final String[] types = new String[] {"Line", "RangeBar", "Line", "Line"};

        final CombinedXYChart combinedXYChart = new CombinedXYChart(dataset, renderer, types, activity);
        final ChartView candleChartView = new ChartView(activity, combinedXYChart);
        return candleChartView;
    }

    /**
     * Sets the look that every chart shares: labels and x grid on, no legend or axes, no x labels
     * of its own, and y labels aligned right. The flag only chooses LARGE_LABEL_SIZE or
     * SMALL_LABEL_SIZE, and both branches use the same background. No series renderers are added
     * here, so callers must add one per series.
     */
    public static org.achartengine.renderer.XYMultipleSeriesRenderer createBaseRenderer(final boolean hasLabelSize) {
        final org.achartengine.renderer.XYMultipleSeriesRenderer mRenderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();
        mRenderer.setShowLabels(true);
        mRenderer.setShowGridX(true);
        mRenderer.setShowGridY(false);
        mRenderer.setShowLegend(false);
        mRenderer.setShowCustomTextGrid(true);
        mRenderer.setShowAxes(false);
        mRenderer.setXLabels(0);
        mRenderer.setYLabels(4);

        // labels on the right side
        mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
        mRenderer.setPanEnabled(true);
        mRenderer.setZoomEnabled(true);
        mRenderer.setZoomRate(1.1f);
        mRenderer.setBarSpacing(0.5);
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setLabelsColor(Color.LTGRAY);

        mRenderer.setClickEnabled(true);
        mRenderer.setInScroll(true);
        mRenderer.setSelectableBuffer(10);
        // These two-flag calls come after the one-flag calls and leave panning and zooming on for
        // the x direction only.
        mRenderer.setPanEnabled(true, false);
        mRenderer.setZoomEnabled(true, false);

        if (hasLabelSize) {
            mRenderer.setLabelsTextSize(ChartConfig.LARGE_LABEL_SIZE);
            mRenderer.setBackgroundColor(Color.parseColor("#0F2255"));
        }
        else {
            mRenderer.setLabelsTextSize(ChartConfig.SMALL_LABEL_SIZE);
            mRenderer.setBackgroundColor(Color.parseColor("#0F2255"));
        }
        return mRenderer;
    }

    /**
     * Copies Y_RANGE into the y limits without checking it, so callers must have filled the array
     * for the current data first. x runs from 0 to dataSize, one unit past the last index; for
     * example, 30 rows put the last point at 29 on an axis that ends at 30.
     */
    public static void applyAxisRange(final org.achartengine.renderer.XYMultipleSeriesRenderer mRenderer, final int dataSize) {
        final double[] yRange = Y_RANGE;

        mRenderer.setYAxisMin(yRange[0]);
        mRenderer.setYAxisMax(yRange[1]);
        mRenderer.setXAxisMin(0);
        mRenderer.setXAxisMax(dataSize);
    }

    /**
     * Chooses CandleData or BarData by the type of the first element and then casts every row to
     * that type. Any other type gives only empty series. dataList must be non-empty because get(0)
     * runs unchecked, and the public builders return early on empty input. With isWithSma the
     * low/high series is added before the close/open series, and each x in it holds low then high.
     */
    public static XYMultipleSeriesDataset buildLineDataset(final List dataList, final boolean isWithSma) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries seriesLine = new XYSeries("Line and Candle series");
        XYSeries middleLineSeries = new XYSeries("Midde Line series");

        Object newData = dataList.get(0);
        CandleData candleData = null;
        BarData barData = null;

        final double[] range = Y_RANGE;
        // The bounds are reset on every call, so values from an earlier chart never carry over.
        range[0] = 1000000000;
        range[1] = -1;

        if (newData instanceof CandleData) {
            double high = 0, low = 0, c = 0, open = 0;
            for (int i = 0; i < dataList.size(); ++i) {
                candleData = (CandleData)dataList.get(i);

                high = candleData.high;
                low = candleData.low;
                c = candleData.close;
                open = candleData.open;

                seriesLine.add(i, c);
                if (isWithSma) {
                    middleLineSeries.add(i, low);
                    middleLineSeries.add(i, high);
                    seriesLine.add(i, open);
                }
                // CandleData labels join date and time with an underscore, while BarData labels at
                // the matching step below use the date alone.
                seriesLine.addDateLabels(i, candleData.date + "_" + candleData.time);

                //====== max & min
                if (high > 0) {
                    if (high > range[1]) {
                        range[1] = high;
                    }
                }
                if (low > 0) {
                    if (low < range[0]) {
                        range[0] = low;
                    }
                }
            }
        }
        else if (newData instanceof BarData) {
            double high = 0, low = 0, c = 0, open = 0;
            for (int i = 0; i < dataList.size(); ++i) {
                barData = (BarData)dataList.get(i);

                high = barData.high;
                low = barData.low;
                c = barData.close;
                open = barData.open;

                // Each x gets close first; with isWithSma, open follows at the same x, the pair
                // order the RangeBar type reads.
                seriesLine.add(i, c);
                if (isWithSma) {
                    middleLineSeries.add(i, low);
                    middleLineSeries.add(i, high);
                    seriesLine.add(i, open);
                }
                seriesLine.addDateLabels(i, barData.date);

                //====== max & min
                if (high > 0) {
                    if (high > range[1]) {
                        range[1] = high;
                    }
                }
                if (low > 0) {
                    if (low < range[0]) {
                        range[0] = low;
                    }
                }
            }
        }

        middleLineSeries.setTitle("MIDDE_LINE");
        if (isWithSma) {
            dataset.addSeries(middleLineSeries);
        }
        
        dataset.addSeries(seriesLine);
        return dataset;
    }

    /**
     * Plain line chart: one close series from buildLineDataset(false) and the one line-style
     * renderer from createStyledRenderer(false).
     */
    public static ChartView buildLineChart(final RealtimeChartActivity activity, final List dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        final XYMultipleSeriesDataset dataset = buildLineDataset(dataList, false);
        final org.achartengine.renderer.XYMultipleSeriesRenderer renderer = createStyledRenderer(false);

        applyAxisRange(renderer, dataList.size());
        final UpLineChart upLineChart = new UpLineChart(dataset, renderer, activity);

        return new ChartView(activity, upLineChart);
    }

    /**
     * buildCandleDataset with hasSma false gives three series (closes, 10 average, 50 average),
     * matching the line-style renderer plus the two average renderers. The title set here is the
     * same one createSmaRenderer already set.
     */
    public static ChartView buildLineSmaChart(final RealtimeChartActivity activity, final List dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        final XYMultipleSeriesDataset dataset = buildCandleDataset(dataList, false);
        final org.achartengine.renderer.XYMultipleSeriesRenderer renderer = createSmaRenderer(false);

        applyAxisRange(renderer, dataList.size());
        renderer.setChartTitle("LINE_SMA_STOCK");

        final UpLineChart upLineChart = new UpLineChart(dataset, renderer, activity);

        return new ChartView(activity, upLineChart);
    }

    /**
     * Reads rsi only from BarData rows, and any other type leaves the series empty. The y axis is
     * pinned to 0–100 by writing those values into Y_RANGE, so applyAxisRange keeps that scale
     * whatever the data holds.
     */
    public static ChartZoomView buildRsiChart(final RealtimeChartActivity activity, final List dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYSeries rsiSeries = new XYSeries("Rsi series");

        Y_RANGE[0] = 1000000000;
        Y_RANGE[1] = -1;
        double rsi = 0;

        Object newData = dataList.get(0);

        ArrayList rsiList = new ArrayList();
        if (newData instanceof BarData) {
            for (int i = 0; i < dataList.size(); ++i) {
                rsi = ((BarData)dataList.get(i)).rsi;

                rsiSeries.add(i, rsi);
                rsiList.add(rsi);
            }
        }

        double[] range = Y_RANGE;
        // This overwrites the start values set above, so only the fixed 0–100 range reaches
        // applyAxisRange.
        range[0] = 0;
        range[1] = 100;

        rsiSeries.setTitle("RSI");
        dataset.addSeries(rsiSeries);

        // The small-label base with three y labels matches the volume chart's settings.
        org.achartengine.renderer.XYMultipleSeriesRenderer renderer = createBaseRenderer(false);
        renderer.setYLabels(3);

        org.achartengine.renderer.XYSeriesRenderer seriesRenderer = new org.achartengine.renderer.XYSeriesRenderer();
        org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine fill = org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine.ABOVE;
        fill.setColor(Color.parseColor("#0F2255"));

        seriesRenderer.addFillOutsideLine(fill);
        seriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRenderer.setColor(Color.WHITE);
        renderer.addSeriesRenderer(seriesRenderer);

        renderer.setYAxisMin(0);
        renderer.setYAxisMax(100);
        renderer.setChartTitle("RSI");

        applyAxisRange(renderer, dataList.size());
        DownLineChart volumeLineChart = new DownLineChart(dataset, renderer, activity);
        return new ChartZoomView(activity, volumeLineChart);
    }

    /**
     * Unlike the price charts, the y bounds here are the exact min and max of all volumes, with
     * zero included. For example, volumes 500, 1200 and 800 give a y axis from 500 to 1200. If the
     * rows are neither CandleData nor BarData, the list stays empty and Y_RANGE keeps its start
     * values.
     */
    public static ChartZoomView buildVolumeChart(final RealtimeChartActivity activity, final List dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        final XYMultipleSeriesRenderer renderer = createBaseRenderer(false);
        renderer.setYLabels(3);
        renderer.setBarWidth(2);

        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRenderer.setColor(Color.WHITE);
        renderer.addSeriesRenderer(seriesRenderer);

        final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        final XYSeries volSeries = new XYSeries("vol series");

        Y_RANGE[0] = 1000000000;
        Y_RANGE[1] = -1;
        double vol = 0;

        Object newData = dataList.get(0);
        final ArrayList data = new ArrayList();

        if (newData instanceof CandleData) {
            for (int i = 0; i < dataList.size(); ++i) {
                vol = ((CandleData) dataList.get(i)).volume;
                volSeries.add(i, vol);
                data.add(vol);
            }
        }
        else if (newData instanceof BarData) {
            for (int i = 0; i < dataList.size(); ++i) {
                vol = ((BarData)dataList.get(i)).volume;
                volSeries.add(i, vol);
                data.add(vol);
            }
        }

        if (!data.isEmpty()) {
            // The raw list holds boxed Double values, so the Object returned by min and max is
            // cast and then unboxed to double.
            Y_RANGE[0] = (double) Collections.min(data);
            Y_RANGE[1] = (double) Collections.max(data);
        }

        dataset.addSeries(volSeries);
        final DownBarChart volumeChart = new DownBarChart(dataset, renderer, DownBarChart.Type.DEFAULT, activity);

        // Runs after the series loop has set Y_RANGE; x spans 0 to the row count, the same as in
        // the price charts.
        applyAxisRange(renderer, dataList.size());
        renderer.setChartTitle("VOL");

        return new ChartZoomView(activity, volumeChart);
    }

    /**
     * Always uses large labels whatever the flag is. The flag only chooses candle style (two
     * renderers) or line style (one renderer).
     */
    public static org.achartengine.renderer.XYMultipleSeriesRenderer createStyledRenderer(final boolean hasLabelSize) {
        final org.achartengine.renderer.XYMultipleSeriesRenderer mRenderer = createBaseRenderer(true);
        //=== draw base styles
        
        if (hasLabelSize) {
            applyCandleStyle(mRenderer);
        }
        else {
            applyLineStyle(mRenderer);
        }
        return mRenderer;
    }

    /**
     * Adds one white renderer with filled points and a BOUNDS_ABOVE fill, and sets the line chart
     * title.
     */
    public static void applyLineStyle(final XYMultipleSeriesRenderer mRenderer) {
        XYSeriesRenderer seriesRendererLine = new XYSeriesRenderer();
        
        XYSeriesRenderer.FillOutsideLine fill = XYSeriesRenderer.FillOutsideLine.BOUNDS_ABOVE;
        fill.setColor(Color.parseColor("#8013338F"));

        seriesRendererLine.addFillOutsideLine(fill);
        seriesRendererLine.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRendererLine.setColor(Color.WHITE);
        seriesRendererLine.setFillPoints(true);

        mRenderer.setChartTitle("LINE_CHART_STOCK");

        // add to renderer
        mRenderer.addSeriesRenderer(seriesRendererLine);
    }

    /**
     * Builds on the chosen base style and then adds two renderers for the 10 and 50 average
     * series, placed last to match the series order of buildCandleDataset.
     */
    public static org.achartengine.renderer.XYMultipleSeriesRenderer createSmaRenderer(final boolean isCandle) {
        final org.achartengine.renderer.XYMultipleSeriesRenderer mRenderer = createBaseRenderer(true);

        if (!isCandle) {
            applyLineStyle(mRenderer);
            mRenderer.setChartTitle("LINE_SMA_STOCK");
        }
        else {
            applyCandleStyle(mRenderer);
            mRenderer.setChartTitle("CANDLE_SMA_STOCK");
        }

        XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRenderer.setColor(Color.parseColor("#01EC07"));
        mRenderer.addSeriesRenderer(seriesRenderer);

        seriesRenderer = new XYSeriesRenderer();
        seriesRenderer.setPointStyle(org.achartengine.chart.PointStyle.POINT);
        seriesRenderer.setColor(Color.parseColor("#F1F20A"));
        mRenderer.addSeriesRenderer(seriesRenderer);
        return mRenderer;
    }

    /**
     * Casts every row to BarData, so any other element type throws ClassCastException. With hasSma
     * each x gets close then open in the candle series and high then low in the middle series.
     * Average values of zero or less are left out of their series and out of the bounds.
     */
    public static org.achartengine.model.XYMultipleSeriesDataset buildCandleDataset(
            final List dataList, final boolean hasSma) {

        final XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        final XYSeries candleSeries = new XYSeries("Candle series");
        final XYSeries maSeries10 = new XYSeries("Ma10 series");
        final XYSeries maSeries50 = new XYSeries("Ma50 series");
        final XYSeries middleLineSeries = new XYSeries("Line series");

        Y_RANGE[0] = 1000000000;
        Y_RANGE[1] = -1;

        final double[] range = Y_RANGE;
        double ma10 = 0, ma50 = 0, high = 0, low = 0, open = 0, close = 0;

        for (int i = 0; i < dataList.size(); ++i) {
            final BarData data = (BarData) dataList.get(i);
            high = data.high;
            low = data.low;
            close = data.close;
            open = data.open;

            candleSeries.add(i, close);
            if (hasSma) {
                candleSeries.add(i, open);
                middleLineSeries.add(i, high);
                middleLineSeries.add(i, low);
            }
            candleSeries.addDateLabels(i, data.date);
            ma10 = data.ma10;

            // Skipping non-positive averages leaves gaps where an average has no value yet, rather
            // than points at zero.
            if (ma10 > 0) {
                maSeries10.add(i, ma10);
            }

            ma50 = data.ma50;
            if (ma50 > 0) {
                maSeries50.add(i, ma50);
            }

            //====== max & min
            if (high > 0) {
                if (high > range[1]) {
                    range[1] = high;
                }
            }
            if (low > 0) {
                if (low < range[0]) {
                    range[0] = low;
                }
            }

            // Positive averages can move both ends, whereas prices move the max only through high
            // and the min only through low. For example, a low of 11.8 with an ma50 of 11.2 gives
            // a min of 11.2.
            if (ma10 > 0) {
                if (ma10 > range[1]) {
                    range[1] = ma10;
                }
                if (ma10 < range[0]) {
                    range[0] = ma10;
                }
            }

            if (ma50 > 0) {
                if (ma50 > range[1]) {
                    range[1] = ma50;
                }
                if (ma50 < range[0]) {
                    range[0] = ma50;
                }
            }
        }

        middleLineSeries.setTitle("MIDDE_LINE");
        // The low/high series goes first only when hasSma is set, which is why the candle types
        // array starts with an extra entry.
        if (hasSma) {
            dataset.addSeries(middleLineSeries);
        }
        dataset.addSeries(candleSeries);
        dataset.addSeries(maSeries10);
        dataset.addSeries(maSeries50);

        return dataset;
    }
}
