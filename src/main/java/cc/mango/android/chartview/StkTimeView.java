/*
 * Draws a price chart of CandleData closes as one white line with a translucent fill, using an
 * achartengine TimeLineChart on a dark background with no labels, axes, grid, zoom or pan.
 * buildDataset turns the points list into a series indexed by position and records the y range in
 * yMin and yMax. rebuildChart then applies that range, and an x range of 0 to points.size(), to
 * the shared renderer2 and installs a fresh chart. clearChart installs an empty chart the same
 * way. postRedraw posts a runnable to handler2 only when points has data, and requestRedraw sends
 * message 0 to handler2.
 */
package cc.mango.android.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager2.adapter.b_2;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.chart.TimeLineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import logging.Logger2;

import app.trade.TradeUiHandler;

import app.chart.TimeDataLoader;
import app.chart.ChartView;

import chartdata.CandleData;

public final class StkTimeView extends ChartView {

    /**
     * Static, so every instance shares it; the constructor and rebuildChart set it to the current
     * time in milliseconds.
     */
    public static long lastUpdateTime = 0;

    public static final int INITIAL_STATE = 0;
    /**
     * Each element must be a CandleData, since buildDataset casts it; rebuildChart also needs it
     * non-null because it reads points.size().
     */
    public List points;

    /**
     * Built once and reused by every chart made here, so y and x ranges set by rebuildChart carry
     * over to later charts, including the empty one from clearChart.
     */
    public final XYMultipleSeriesRenderer renderer2;
    public TimeLineChart chart2;
    public boolean redrawPending;
    public boolean firstDrawn;
    public boolean dirty;
    public String aShareStockCode = "";

    public boolean enabledFlag;
    public final StkTimeView self;
    public TimeDataLoader listener;

    public Handler handler2;
    public Context context;
    /**
     * Written by each buildDataset call, starting from 1,000,000 and -1, before rebuildChart reads
     * them.
     */
    public double yMin;
    public double yMax;
    public boolean loading = false;
    // Set by the streaming quote page when a quote resets: the reference price and that the
    // chart is to be shown again.
    public String bidPriceLine;
    public boolean userReleaseVisibility;

    @SuppressWarnings("deprecation")
    public StkTimeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        clipRect = new Rect();
        zoomRectangle = new RectF();
        paint = new Paint();
        zoomStepCount = 0;
        // The most recently constructed view replaces whatever ChartView.instance held before.
        ChartView.instance = this;
        redrawPending = false;
        self = this;
        handler2 = new TradeUiHandler(this, 3);

        super.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null);
        this.setDrawingCacheBackgroundColor(0xFF2A479A);

        this.setDrawingCacheEnabled(true);
        this.setClickable(true);

        renderer2 = getNominalRenderer();
        try {
            this.context = context;
            lastUpdateTime = System.currentTimeMillis();
            // The first chart has an empty dataset until rebuildChart supplies points.
            chart2 = new TimeLineChart(new XYMultipleSeriesDataset(), renderer2);
            super.setChart(chart2);

        } catch (Exception e) {
        }
    }

    private XYMultipleSeriesRenderer getNominalRenderer() {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        XYSeriesRenderer r = new XYSeriesRenderer();

        // The band above the line uses a colour with alpha 0x80, so it is half transparent.
        XYSeriesRenderer.FillOutsideLine fill = XYSeriesRenderer.FillOutsideLine.BOUNDS_ABOVE;
        fill.setColor(0x8013338F);
        r.addFillOutsideLine(fill);
        r.setPointStyle(PointStyle.POINT);
        r.setColor(Color.WHITE);
        r.setFillPoints(true);
        renderer.addSeriesRenderer(r);

        renderer.setShowLegend(false);
        renderer.setShowLabels(false);
        renderer.setShowAxes(false);
        renderer.setShowGrid(false);
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        renderer.setBackgroundColor(0xFF273866);
        renderer.setApplyBackgroundColor(true);
        renderer.setChartTitle("TIME_CHART_STOCK");
        renderer.setInScroll(true);

        return renderer;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        try {
            super.onDraw(canvas);

        } catch (final Exception ignored) {
        }
    }

    @Override
    public final void postRedraw() {
        // With no data, neither the runnable nor super.postRedraw runs.
        if (points == null || points.isEmpty()) {
            return;
        }

        final Runnable runnable = new b_2(this, 24);
        if (handler2 == null) {
            // A plain Handler binds to the looper of the calling thread.
            handler2 = new Handler();
        }
        if (handler2.post(runnable)) {
            Logger2.debug("StkTimeView", "update successfully!");
        } else {
            Logger2.error("StkTimeView", "failed to update in repaint !");
        }

        super.postRedraw();
    }

    public static void rebuildChart(final StkTimeView instance) {

        lastUpdateTime = System.currentTimeMillis();

        instance.setEnabled(false);
        // This must run before the range check, because it is what sets yMin and yMax.
        XYMultipleSeriesDataset dset = instance.buildDataset(instance.points);
        if (instance.chart2 != null) {
            instance.chart2 = null;
        }
        // If no point has a positive high or low, yMin stays 1,000,000 and yMax -1, so the
        // renderer keeps its previous y range; with highs 10.5 and 11.2 and a low of 10.1, the
        // range becomes 10.1 to 11.2.
        if (instance.yMin <= instance.yMax) {
            instance.renderer2.setYAxisMin(instance.yMin);
            instance.renderer2.setYAxisMax(instance.yMax);
        }

        instance.renderer2.setXAxisMin(0);
        // With 3 points at x = 0, 1 and 2, the axis runs to 3, so the last point sits one step
        // inside the right edge.
        instance.renderer2.setXAxisMax(instance.points.size());
        instance.chart2 = new TimeLineChart(dset, instance.renderer2);
        instance.setChart(instance.chart2);
        instance.setEnabled(true);
    }

    public final void clearChart() {
        this.setEnabled(false);
        // Resets yMin and yMax to their starting values but does not apply them, so the renderer's
        // axis ranges stay as they were.
        XYMultipleSeriesDataset dset = this.buildDataset(new ArrayList<Object>());
        if (this.chart2 != null) {
            this.chart2 = null;
        }
        this.chart2 = new TimeLineChart(dset, this.renderer2);
        super.setChart(this.chart2);
        this.setEnabled(true);
        this.invalidate();

    }

    public final void requestRedraw() {

        if (handler2 != null) {
            // If handler2 is null, the flag stays unset and no message is sent.
            redrawPending = true;
            handler2.sendEmptyMessage(0); // request redraw
        }
    }

    public final XYMultipleSeriesDataset buildDataset(List data) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();

        XYSeries tradeSeries = new XYSeries("");
        yMin = 1000 * 1000;
        yMax = -1;
        CandleData k = null;
        int chartcount = data == null ? 0 : data.size();

        for (int i = 0; i < chartcount; i++) {
            k = (CandleData) data.get(i);

            // Only positive values widen the y range
            if (k.high > 0) {
                if (k.high > yMax) {
                    yMax = k.high;
                }
            }
            if (k.low > 0) {
                if (k.low < yMin) {
                    yMin = k.low;
                }
            }
            // Every close is plotted at its index, including zero or negative closes that were
            // left out of the range.
            tradeSeries.add(i, k.close);
        }

        dataset.addSeries(tradeSeries);
        return dataset;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, which consumes all touches and keeps them from reaching
        // the parent's touch handling.
        return true;
    }

    public String getAShareStockCode() {
        return aShareStockCode;
    }

}
