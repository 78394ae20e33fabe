/*
 * Draws a chart in an Android view and runs its pan and zoom, both from touch and as automatic
 * steps driven by redraws. The constructor takes the renderer from the chart and builds the zoom
 * and pan tools, bounded by the renderer's X axis range at that moment. It also builds a
 * TouchHandler, which receives touch events once the chart has been drawn. Each onDraw draws the
 * chart, reads the static TouchHandler flags, performs at most one automatic pan, zoom or fit
 * step, and may post another redraw so the next step runs on a later draw. A static instance field
 * tracks the view currently attached to a window.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.chart.listeners.RealtimeChartActivity;
import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.TimeXYChart;
import org.achartengine.chart.UpXYChart;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.FitZoom;
import org.achartengine.tools.Pan;
import org.achartengine.tools.Zoom;
import org.achartengine.util.TouchHandler;

/**
 * chart view
 */
public class ChartView extends View implements View.OnLongClickListener {
    /**
     * Set after the first draw; onTouchEvent forwards nothing to the touch handler until it is
     * true.
     */
    public boolean chartDrawn;
    /**
     * The chart renderer.
     */
    public XYMultipleSeriesRenderer renderer;
    /**
     * The base chart renderer.
     */
    public XYMultipleSeriesRenderer baseRenderer;
    /**
     * The graphical representation of the chart.
     */
    public AbstractChart chart;
    /**
     * Saves the current x coordinate of the touch event.
     */
    public float touchX;
    /**
     * Saves the current y coordinate of the touch event.
     */
    public float touchY;
    /**
     * Handles UI thread.
     */
    public Handler handler;
    /**
     * The clipping rectangle if needed.
     */
    public Rect clipRect = new Rect();
    /**
     * The zoom in instance.
     */
    public Zoom zoomIn;
    /**
     * The zoom out instance.
     */
    public Zoom zoomOut;
    /**
     * A generic tool for zoom in, zoom out or reset to initial.
     */
    public FitZoom fitZoom;
    /**
     * The pan instance.
     */
    public Pan pan;
    /**
     * The pan and touch handling class.
     */
    public TouchHandler touchHandler;
    public RectF zoomRectangle = new RectF();
    public float zoomRate;
    /**
     * Used for every chart draw; its default color also replaces a transparent margins color in
     * the constructor.
     */
    public Paint paint = new Paint();

    /**
     * Counts automatic zoom steps; reset to 0 after the third step, on a long click and on a fit
     * reset.
     */
    public int zoomStepCount = 0;
    /**
     * This holds the most recently constructed view while it is attached to a window.
     */
    static public ChartView instance;

    public ChartView(RealtimeChartActivity context, UpXYChart chart) {
        super(context);
        instance = this;

        this.host = context;

        // chart - не просто любой чарт с осциллами, а именно UpXYChart
        this.chart = chart;
        setOnLongClickListener(this);
        handler = new Handler();

        // Only an UpXYChart supplies the renderer here, and later calls such as
        // renderer.isZoomEnabled() expect it to be non-null.
        if (this.chart instanceof UpXYChart) {
            renderer = ((UpXYChart) this.chart).getRenderer();
        }

        if (cmc.AppHelpers.isNotNull(renderer))
            this.baseRenderer = renderer;

        // Transparent margins are given the paint's default color.
        if (baseRenderer != null && baseRenderer.getMarginsColor() == Color.TRANSPARENT)
            baseRenderer.setMarginsColor(paint.getColor());

        // Прежде чем проинициализировать зумнулки определимся с базовым рендерером
        double scalePoint = 0, zeroPoint = 0;

        // These bounds for the zoom and pan tools stay 0 when there is no base renderer.
        if (baseRenderer != null)
            zeroPoint = baseRenderer.getXAxisMin();
        if (baseRenderer != null)
            scalePoint = baseRenderer.getXAxisMax();

        // When zoom or pan is disabled, these tools stay null and later code checks for null
        // before using them.
        if (renderer.isZoomEnabled()) {
            this.fitZoom = new FitZoom(this.chart);
            this.zoomIn = new Zoom(this.chart, true, renderer.getZoomRate(), zeroPoint, scalePoint);
            this.zoomOut = new Zoom(this.chart, false, renderer.getZoomRate(), zeroPoint, scalePoint);
        }
        if (renderer.isPanEnabled())
            this.pan = new Pan(this.chart, zeroPoint, scalePoint);

        this.touchHandler = new TouchHandler(this, context, this.chart);

        // выставляем zoomRate
        zoomRate = host.getScreenRatio();
        // Clamps the screen ratio into a zoom step: a ratio of 1.0 or less gives 1.1, above 1.5
        // gives 1.2, and a ratio of 1.3 is kept as it is.
        if (zoomRate <= 1f)
            zoomRate = 1.1f;
        else if (zoomRate > 1.5)
            zoomRate = 1.2f;

        zoomStepCount = 0;
        // Clears static zoom state shared through TouchHandler, so a new view does not inherit it
        // from a previous one.
        TouchHandler.isZoom = false;
        chart.setZoom(true);
    }

    /**
     * Requests a redraw in the UI thread.
     */
    public void postRedraw() {
        // Goes through the handler so the redraw request is queued on the thread that created this
        // view, not run inside the current draw.
        handler.post(new InvalidateTask(this, 0));
    }

    /**
     * Returns the current series selection object. Returns null if no active
     * selection.
     *
     * @return the current series and point selection
     */
    public SeriesSelection getCurrentSeriesAndPoint() {
        // Uses the point saved on the last ACTION_DOWN, so it reflects where the user last
        // pressed.
        return chart.getSeriesAndPointForScreenCoordinate(new Point(touchX,
                touchY));
    }

    /**
     * Returns the zoom rectangle.
     *
     * @return the zoom rectangle
     */
    public RectF getZoomRectangle() {
        return zoomRectangle;
    }

    /** Draws the chart, then performs one step of any pending automatic pan or zoom. */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int top, left, width, height;
        canvas.getClipBounds(clipRect);

        top = clipRect.top;
        left = clipRect.left;
        width = clipRect.width();
        height = clipRect.height();
        // While scrolling, the whole measured view is drawn instead of only the clip region.
        if (renderer.isInScroll()) {
            left = 0; top = 0;
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }

        chart.draw(canvas, left, top, width, height, paint);
        chartDrawn = true;

        // Automatic steps run only while no zoom limit is flagged and zoom out has not reached its
        // limit; otherwise the code falls through to the fit reset below.
        if (TouchHandler.isAutoZoomLimit==false && (zoomOut == null || zoomOut.isLimitZoom()==false)) {
                        // Snaps a left-overrun pan back while keeping the window width. For
                        // example, window 30..50 with an initial start of 35 becomes 35..55.
                        if (TouchHandler.isAutoLeftPanLimit &&  pan.isLimitLeftPan()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (baseRenderer != null) {
                    double diff = baseRenderer.getXAxisMax() - baseRenderer.getXAxisMin();
                    double xLimit = baseRenderer.getInitialRange()[0];
                    baseRenderer.setXAxisMin(xLimit);
                    baseRenderer.setXAxisMax(xLimit + diff);
                }

                // Once the pan is back inside its limit, the flag is cleared only if j0() agrees;
                // while still at the limit, another redraw retries.
                if (!pan.isLimitLeftPan()) {
                    if (chart.getBaseChart().j0())
                        TouchHandler.isAutoLeftPanLimit = false;
                    return;
                }
                postRedraw();
                return;
            }

            // Mirror of the left case. For example, window 85..110 with an initial end of 100
            // keeps its width of 25 and becomes 75..100.
            if (TouchHandler.isAutoRightPanLimit &&  pan.isLimitRightPan()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (baseRenderer != null) {
                    double diff = baseRenderer.getXAxisMax() - baseRenderer.getXAxisMin();
                    double initRight = baseRenderer.getInitialRange()[1];
                    baseRenderer.setXAxisMin(initRight - diff);
                    baseRenderer.setXAxisMax(initRight);
                }

                if (!pan.isLimitRightPan()) {
                    if (chart.getBaseChart().j0())
                        TouchHandler.isAutoRightPanLimit = false;
                    return;
                }
                postRedraw();
                return;
            }
            // An automatic zoom in takes three steps over three draws. After the third step the
            // counter resets and, if j0() agrees, the flag clears and pan limits are recomputed.
            if (TouchHandler.isAutoZoomIn) {
                setZoomRate(zoomRate);
                if (zoomIn != null) {
                    zoomIn.apply(0);
                    postRedraw();
                }
                zoomStepCount++;
                if (zoomStepCount == 3) {
                    zoomStepCount = 0;
                    if (chart.getBaseChart().j0()) {
                        TouchHandler.isAutoZoomIn = false;
                        touchHandler.settingPanLimits(true);
                    }
                } else
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                return;
            }

            // Same three-step sequence as zoom in, using the zoom out tool.
            if (TouchHandler.isAutoZoomOut) {
                setZoomRate(zoomRate);
                zoomOut.apply(0);
                postRedraw();
                zoomStepCount++;
                if (zoomStepCount == 3) {
                    zoomStepCount = 0;
                    if (chart.getBaseChart().j0()) {
                        TouchHandler.isAutoZoomOut = false;
                        touchHandler.settingPanLimits(true);
                    }
                } else
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                return;
            }
            return;
        }

        // Reached when a zoom limit is flagged or zoom out is at its limit: it resets the zoom
        // state, fits the chart, tells reset listeners through zoomIn and redraws.
        if (fitZoom != null) {
            zoomStepCount = 0;
            TouchHandler.isZoom = false;
            chart.setZoom(true);
            fitZoom.apply();
            zoomIn.notifyZoomResetListeners();
            postRedraw();
        }

        // The limit flag is cleared only when j0() agrees, so the fit reset can repeat on
        // following draws.
        if (chart.getBaseChart().j0())
            TouchHandler.isAutoZoomLimit = false;

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
     }

    /**
     * The activity passed to the main constructor; it supplies the screen ratio and is told to
     * disable its buttons when a touch ends.
     */
    public RealtimeChartActivity host;

    /**
     * Long click event handler.
     *
     */
    @Override
    public final boolean onLongClick(View view) {
        // Ignored while the chart is moving. Returning false does not consume the click, so other
        // handling still runs.
        if (chart.isMoveing())
            return false;
        zoomStepCount = 0;
        chart.setLongTouch(true);
        postRedraw();
        // Refreshes the navigator, if one currently exists, after the long-touch state changes.
        Navigator n = Navigator.instance;
        if (n != null) n.refresh();

        return false;
    }

    /**
     * Handles the touch event.
     *
     * @param event the motion event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN records the press point used for series selection, and ACTION_UP disables
        // the host's buttons.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        } else
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.host.setButtonsEnabled(false);
            }

        // This static flag is set on every touch, before any forwarding.
        AbstractChart.isUpChartView = true;

        // Events go to the touch handler only after a draw and with pan or zoom enabled; anything
        // it does not consume falls back to View handling, including long-click detection.
        if (renderer != null && chartDrawn) {
            if (renderer.isPanEnabled() || renderer.isZoomEnabled()) {
                boolean result = touchHandler.handleUpTouch(event);

                if(result){
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sets the chart to be the one provided.
     *
     * @param chart
     *            the new chart to be used
     */
    public void setChart(AbstractChart chart) {
        // Only the chart and renderer are replaced; zoomIn, zoomOut, pan and touchHandler keep the
        // chart they were built with. For other chart types, renderer keeps its previous value.
        this.chart = chart;
        handler = new Handler();

        if (this.chart instanceof UpXYChart) {
            renderer = ((UpXYChart) this.chart).getRenderer();
        } else if (this.chart instanceof TimeXYChart) {
            renderer = ((TimeXYChart) this.chart).getRenderer();
        }
    }

    /**
     * Sets the zoom rate to be used.
     *
     * @param rate
     *            the zoom rate
     */
    public void setZoomRate(float rate) {
        // The rate is applied only when both zoom tools exist, meaning zoom was enabled at
        // construction.
        if (zoomIn != null && zoomOut != null) {
            zoomIn.setZoomRate(rate);
            zoomOut.setZoomRate(rate);
        }
    }

    /**
     * Sets no chart, renderer, tools or host; only the main constructor initializes them.
     */
    public ChartView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching makes this view the current instance again.
        instance = this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The field is cleared only if it still points here, so detaching an older view leaves a
        // newer instance in place.
        if (instance == this)
            instance = null;
    }

}
