/*
 * Hosts a zoomable and pannable chart. The constructor builds zoom, fit-zoom and pan tools over
 * the chart's renderer, plus a TouchHandler that receives touches once the chart has been drawn.
 * After drawing, onDraw continues animations signalled through static TouchHandler flags: it
 * resets to fit when a zoom limit is hit, snaps the x range back at a pan limit, or steps an
 * automatic zoom in or out over three frames. Each step posts another redraw through the handler.
 * The newest instance is kept in a static field, and long presses and pan snaps also redraw
 * ChartView.instance.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import app.chart.listeners.RealtimeChartActivity;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.DownXYChart;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.FitZoom;
import org.achartengine.tools.Pan;
import org.achartengine.tools.Zoom;
import org.achartengine.util.TouchHandler;

/**
 * The view that encapsulates the graphical chart.
 */
public final class ChartZoomView extends View implements View.OnLongClickListener{
    /**
     * Set by every constructor call, so it refers to the most recently created view.
     */
    public static ChartZoomView instance;
	public final Rect clipBounds = new Rect();
	public final RectF zoomRectangle = new RectF();
	public final Paint paint = new Paint();
	/**
	 * Stays false until the first draw; before that, touches are not passed to the TouchHandler.
	 */
	public boolean drawn;
    public AbstractChart chart;
    public XYMultipleSeriesRenderer marginsRenderer;
    public Zoom zoomIn;
    public Zoom zoomOut;
    public FitZoom fitZoom;
    public Pan pan;
    /**
     * Factor used for automatic zoom steps, chosen from the host's screen ratio in the
     * constructor.
     */
    public float zoomRate;
    /**
     * Counts the steps of the current automatic zoom; onDraw ends the run at 3 and sets the count
     * back to 0.
     */
    public int autoZoomSteps = 0;
    public TouchHandler touchHandler;
    public Handler handler;
    /**
     * Position of the last press, read by getCurrentSeriesAndPoint.
     */
    public float touchX,touchY;
    public final RealtimeChartActivity host;
    
    public XYMultipleSeriesRenderer renderer;
   
    public ChartZoomView(RealtimeChartActivity context, DownXYChart chart2) {
        super(context);
        instance = this;
        this.chart = chart2;
        
        this.host = context;
        setOnLongClickListener(ChartZoomView.this);
        
        handler = new Handler();
        
        // Only a DownXYChart supplies the renderer used below.
        if (chart instanceof DownXYChart) {
          renderer = ((DownXYChart)chart).getRenderer();
        }
        if (cmc.AppHelpers.isNotNull(renderer)) {
          marginsRenderer = renderer;
        }
      	// an unset margins colour takes the colour of the paint
        if ((marginsRenderer != null) && 
            (marginsRenderer.getMarginsColor() == 0)) {
          marginsRenderer.setMarginsColor(this.paint.getColor());
        }
        
        // The x-axis range at construction becomes the stop values for the zoom and pan tools;
        // both stay 0 when there is no margins renderer.
        double mnStopValue = 0.0D;
        double mxStopValue = 0.0D;
        if (marginsRenderer != null)
        {
          mnStopValue = marginsRenderer.getXAxisMin();
          mxStopValue = marginsRenderer.getXAxisMax();
        }
        
        if (renderer.isZoomEnabled())
        {
          this.fitZoom = new FitZoom(this.chart);
          this.zoomIn = new Zoom(this.chart, true, renderer.getZoomRate(), mnStopValue, mxStopValue);
          this.zoomOut = new Zoom(this.chart, false, renderer.getZoomRate(), mnStopValue, mxStopValue);
        }
        if (renderer.isPanEnabled()) {
          this.pan = new Pan(this.chart, mnStopValue, mxStopValue);
        }
        touchHandler = new TouchHandler(this, context, this.chart);

        // Maps the screen ratio to a zoom rate: a ratio up to 1.0 gives 1.1, a ratio above 1.5
        // gives 1.2, and anything in between is used as is, so 1.3 gives 1.3.
        double screen = host.getScreenRatio();
        zoomRate = (float) screen;
        if( screen <= 1.0){
        	zoomRate = 1.1f;
        }else if(screen > 1.5){
        	zoomRate = 1.2f;
        }

        // Starts with no automatic zoom run and the chart in zoom mode. TouchHandler.isZoom is
        // static, so this resets it for every user of the class.
        autoZoomSteps = 0;
        TouchHandler.isZoom = false;
        chart.setZoom(true);
    }

    /**
     * Queues an InvalidateRunnable on the handler, whose looper belongs to the thread that created
     * the view, instead of drawing directly.
     */
    public void postRedraw(){
		// doing the actual update on the UI thread
    	handler.post(new InvalidateRunnable(ChartZoomView.this, 0));
    }
    
    /**
     * Maps the last ACTION_DOWN position to the series and point the chart finds under it.
     */
    public SeriesSelection getCurrentSeriesAndPoint() {
        return chart.getSeriesAndPointForScreenCoordinate(new Point(touchX, touchY));
    }
    
    public RectF getZoomRectangle() {
        return zoomRectangle;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Account for any clipping
        final Rect clip = clipBounds;
        canvas.getClipBounds(clip);
        int top = clip.top;
        int left = clip.left;
        int right = clip.width();
        int bottom = clip.height();
        
        // While the renderer reports a scroll, the chart is drawn over the full measured size from
        // 0,0 instead of over the clip.
        if(renderer.isInScroll()){
        	top = 0;
        	left = 0;
            right = getMeasuredWidth();
            bottom = getMeasuredHeight();
        }

        chart.draw(canvas, left, top, right, bottom, paint);
        drawn = true;
        
        // A zoom limit, flagged by the TouchHandler or reported by zoomOut, ends the frame here
        // after clearing the flag. When zoom is enabled, the chart is also refitted through
        // fitZoom, the zoom reset listeners are notified and one more redraw is posted.
        if(TouchHandler.isAutoZoomLimit || (zoomOut != null && zoomOut.isLimitZoom())){
        	TouchHandler.isAutoZoomLimit = false;
        	
        	AbstractChart.isUpChartView = false;
        	if (fitZoom != null) {
        		autoZoomSteps = 0;
        		TouchHandler.isZoom = false;
        		chart.setZoom(true);
        		fitZoom.applyInDown();
        		zoomIn.notifyZoomResetListeners();
        		// refreshing the new chart view.
        		postRedraw();
            }
        	// This sleep and those below run on the drawing thread, pausing it before the next
        	// frame.
        	try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        	return;
        }
        final boolean isAutoLeftPanLimit = TouchHandler.isAutoLeftPanLimit;
      	final boolean isAutorightPanLimit =  TouchHandler.isAutoRightPanLimit;
        if(isAutoLeftPanLimit){
        	try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

            if (this.marginsRenderer != null)
            {
              // Keeps the current span but moves it to start at the lower end of the initial
              // range; a 20-wide view over an initial range of [0, 100] becomes [0, 20].
              double width = this.marginsRenderer.getXAxisMax() - this.marginsRenderer.getXAxisMin();

              double leftPanLimit = this.marginsRenderer.getInitialRange()[0];
              this.marginsRenderer.setXAxisMin(leftPanLimit);
              this.marginsRenderer.setXAxisMax(leftPanLimit + width);
            }
            
            // If pan no longer reports the left limit, the flag is cleared and no redraw follows.
            // Otherwise the flag stays set and the posted redraw repeats this snap on the next
            // frame.
            if ((pan != null) && (!pan.isLimitLeftPan())) {
            	TouchHandler.isAutoLeftPanLimit = false;
            	return;
            }
        	// refreshing the new chart view.
    		postRedraw();
            if(ChartView.instance != null){
            	ChartView.instance.postRedraw();
            }
            return;
        }
        if(isAutorightPanLimit){
        	try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

            if (this.marginsRenderer != null)
            {
              // Mirrors the left case so the span ends at the initial range's upper end; a 20-wide
              // view over [0, 100] becomes [80, 100].
              double width = this.marginsRenderer.getXAxisMax() - this.marginsRenderer.getXAxisMin();

              double rightPanLimit = this.marginsRenderer.getInitialRange()[1];
              this.marginsRenderer.setXAxisMin(rightPanLimit - width);
              this.marginsRenderer.setXAxisMax(rightPanLimit);
            }
            
            if ((pan != null) && (!pan.isLimitRightPan())) {
            	TouchHandler.isAutoRightPanLimit = false;
            	return;
            }
        	// refreshing the new chart view.
    		postRedraw();
            if(ChartView.instance != null){
            	ChartView.instance.postRedraw();
            }
            return;
        }
        // Each frame of an automatic zoom-in applies one step and posts the next redraw. On the
        // third step the count returns to 0, the flag is cleared and settingPanLimits(false) is
        // called, so the frame already posted draws without zooming.
        if(TouchHandler.isAutoZoomIn){
        	setZoomRate(zoomRate);
        	if (zoomIn != null) {
        		zoomIn.applyInDown(0);
            	// refreshing the new chart view.
        		postRedraw();
            }
        	if(++autoZoomSteps == 3){
        		autoZoomSteps = 0;
    			TouchHandler.isAutoZoomIn = false;
    			touchHandler.settingPanLimits(false);
        	}else{
        		try {
    				Thread.sleep(10);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
        	}
        	return;
        }
        // The same three-frame run as above, for zooming out.
        if(TouchHandler.isAutoZoomOut){
        	setZoomRate(zoomRate);
        	zoomOut.applyInDown(0);
        	postRedraw();
        	if(++autoZoomSteps == 3){
        		autoZoomSteps = 0;
    			TouchHandler.isAutoZoomOut = false;
    			touchHandler.settingPanLimits(false);
        	}else{
        		try {
    				Thread.sleep(10);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
        	}
        	return;
        }
    }
    
    /**
     * Replaces the chart and rebuilds the handler, tools and TouchHandler. Unlike the constructor,
     * the stop values are the renderer's x range at this call, and neither the zoom rate nor the
     * automatic zoom state is reset.
     */
    public void setChart(AbstractChart chart){
    	this.chart = chart;
        handler = new Handler();
        
        if (this.chart instanceof DownXYChart) {
	    	  this.renderer = ((DownXYChart)this.chart).getRenderer();
	    	  this.marginsRenderer = this.renderer;
	  }
        // the tools are built on the new chart, as in the constructor
        if (renderer.isZoomEnabled())
        {
          this.fitZoom = new FitZoom(this.chart);
          this.zoomIn = new Zoom(this.chart, true, renderer.getZoomRate(), marginsRenderer.getXAxisMin(), marginsRenderer.getXAxisMax());
          this.zoomOut = new Zoom(this.chart, false, renderer.getZoomRate(), marginsRenderer.getXAxisMin(), marginsRenderer.getXAxisMax());
        }
        if (renderer.isPanEnabled()) {
          this.pan = new Pan(this.chart, marginsRenderer.getXAxisMin(), marginsRenderer.getXAxisMax());
        }
        touchHandler = new TouchHandler(this, host, this.chart);
    }

	@Override
	public boolean onLongClick(View v1) {
		// Ignored while the chart reports movement; otherwise it marks a long touch and redraws
		// both this view and ChartView.instance.
		if(chart.isMoveing()){
			return false; 
		}
    	autoZoomSteps = 0;
    	chart.setLongTouch(true);
    	if(ChartView.instance != null){
    		ChartView.instance.postRedraw();
    	}
    	postRedraw();
		return false;
	}
	
	/**
	 * Takes effect only when both zoom tools exist, which happens only if zoom was enabled when
	 * the chart was set.
	 */
	public void setZoomRate(final float newZoomRate){
  		if((zoomIn != null) && ( zoomOut != null)){
  			zoomIn.setZoomRate(newZoomRate);
			zoomOut.setZoomRate(newZoomRate);
  		}
	}

	
    @Override
    public boolean onTouchEvent(MotionEvent e) {
    	// A press records its position for getCurrentSeriesAndPoint, and a release disables the
    	// host's buttons.
    	if (e.getAction() == MotionEvent.ACTION_DOWN) {    		
    		touchX = e.getX();
    		touchY = e.getY();
        }else if(e.getAction() == MotionEvent.ACTION_UP){
        	host.setButtonsEnabled(false);
        }
  
    	AbstractChart.isUpChartView = false;
    	// Touches reach the TouchHandler only after the first draw and when pan or zoom is
    	// enabled. When either condition fails, or the handler declines the event, the default
    	// View handling runs, and that default handling is what triggers long clicks.
    	boolean isPanZoomEnable = false;
        if(renderer != null){
        	if(drawn && (renderer.isPanEnabled() 
                    || renderer.isZoomEnabled())){
        		isPanZoomEnable = true;
        	}
        }
        if (isPanZoomEnable && touchHandler.handleDownTouch(e)) {
           return true;
        }

		return super.onTouchEvent(e);
    }
}
