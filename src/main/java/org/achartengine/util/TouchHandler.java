/*
 * Turns touch events on an upper and a lower chart view into crosshair tracking, one-finger
 * panning, two-finger pinch zoom and double-tap auto zoom. Each instance is built for one view,
 * but both views and the lower renderer sit in static fields, so each handler can redraw and run
 * limit checks on both charts. handleUpTouch and handleDownTouch first reject points outside the
 * chart area and hand long presses to crosshair drawing. Otherwise they carry the previous pointer
 * positions from DOWN through MOVE to UP. On release, a tap may become a double tap; if not, zoom
 * and pan limits are checked and a delayed invalidation is posted. Outcomes are published through
 * public static flags set by setAutoPaintStatus.
 */
package org.achartengine.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.DownXYChart;
import org.achartengine.chart.UpXYChart;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.tools.Pan;
import org.achartengine.tools.PanListener;
import org.achartengine.tools.Zoom;
import org.achartengine.tools.ZoomListener;

import app.chart.ChartView;
import app.chart.ChartZoomView;
import app.chart.InvalidateRunnable;
import app.chart.InvalidateTask;

public class TouchHandler implements ITouchHandler {
  
  /**
   * Window in milliseconds within which a second tap pairs with the first in doubleTapCheck.
   */
  final int DOUBLE_TAP_TIMEOUT = 1000;
	private AbstractChart chart;
	
	  private RectF zoomR = new RectF();
	  private int mTouchSlopSquare;
	  private Zoom mPinchZoom;
	  private Pan mPan;
	  private DefaultRenderer mRenderer;
	  /**
	   * Static like the two views below, so every instance sees the lower renderer and both views
	   * most recently constructed.
	   */
	  private static DefaultRenderer downRenderer;
	  private static ChartView upChartView;
	  private static ChartZoomView downChartView;
	  /**
	   * Previous first-pointer position; -1 after ACTION_POINTER_UP makes MOVE events do nothing
	   * until the next ACTION_DOWN.
	   */
	  private float oldX;
	  private float oldY;
	  /**
	   * Previous second-pointer position, the baseline for the pinch ratio; zeroed by a pan step
	   * or a release.
	   */
	  private float oldX2;
	  private float oldY2;
	  /**
	   * Toggled by each double tap to pick auto zoom in or out; set back to false by constructors,
	   * long presses and limit statuses.
	   */
	  public static boolean isZoom;	  
	  /**
	   * 0 means no pending tap, 1 means a first tap is waiting for a partner.
	   */
	  int touchCount = 0;
	  /**
	   * MOVE events since ACTION_DOWN; clickTapInterval treats the first five as a tap whatever
	   * the distance.
	   */
	  int moveCount = 0;
	  long mCurTime = 0;
   	  long mLastTime = 0;
	  /**
	   * Position of the first MOVE of a gesture, from which drift is measured.
	   */
	  float mMoveX;
	  float mMoveY;
	  /**
	   * Public auto-paint flags; after any setAutoPaintStatus call at most one is true.
	   */
	  public static boolean isAutoZoomLimit = false;
	  public static boolean isAutoLeftPanLimit = false;
	  public static boolean isAutoRightPanLimit = false;
	  public static boolean isAutoZoomIn = false;
	  public static boolean isAutoZoomOut = false;

	  /**
	   * mRenderer is set only for an UpXYChart; Pan and Zoom exist only when the renderer enables
	   * them, starting from its current x-axis range.
	   */
	  public TouchHandler(ChartView chartView, Context context, AbstractChart chart) {
		    this.chart = chart;
		    upChartView = chartView;
		    zoomR = upChartView.getZoomRectangle();
		    if(chart instanceof UpXYChart){
		    mRenderer = ((UpXYChart)chart).getRenderer();		    
		    }
		    double xMin = ((XYMultipleSeriesRenderer) mRenderer).getXAxisMin();
		    double xMax = ((XYMultipleSeriesRenderer) mRenderer).getXAxisMax();
		    if (mRenderer.isPanEnabled()) {
		      mPan = new Pan(chart, xMin, xMax);
		    }
		    if (mRenderer.isZoomEnabled()) {
		      mPinchZoom = new Zoom(chart, true, 1, xMin, xMax);
		    }
		    isZoom = false;
		    // Scaled touch slop in pixels, used per axis to tell a tap from a drag.
		    mTouchSlopSquare = ViewConfiguration.get(context).getScaledTouchSlop();
	  }
	  
	  /**
	   * Same setup for the lower view, filling the static downRenderer and downChartView from a
	   * DownXYChart.
	   */
	  public TouchHandler(ChartZoomView chartView, Context context, AbstractChart chart) {
		    this.chart = chart;
		    downChartView = chartView;
		    zoomR = downChartView.getZoomRectangle();
		    if(chart instanceof DownXYChart){
		    downRenderer = ((DownXYChart)chart).getRenderer();		    
		    }
		    double xMin = ((XYMultipleSeriesRenderer) downRenderer).getXAxisMin();
		    double xMax = ((XYMultipleSeriesRenderer) downRenderer).getXAxisMax();
		    if (downRenderer.isPanEnabled()) {
		      mPan = new Pan(chart, xMin, xMax);
		    }
		    if (downRenderer.isZoomEnabled()) {
		      mPinchZoom = new Zoom(chart, true, 1, xMin, xMax);
		    }
		    isZoom = false;
		    mTouchSlopSquare = ViewConfiguration.get(context).getScaledTouchSlop();
	  }
	
	  /**
	   * Listener calls do nothing when the matching feature is disabled, since no Pan or Zoom
	   * object exists.
	   */
	  @Override
	  public void addPanListener(PanListener listener) {
		    if (mPan != null) {
		      mPan.addPanListener(listener);
		    }
	 }

	  @Override
	  public void removePanListener(PanListener listener) {
		    if (mPan != null) {
		      mPan.removePanListener(listener);
		    }
	}

	  @Override
	  public void addZoomListener(ZoomListener listener) {
		    if (mPinchZoom != null) {
		      mPinchZoom.addZoomListener(listener);
		    }
	}

	  @Override
	  public void removeZoomListener(ZoomListener listener) {
		    if (mPinchZoom != null) {
		      mPinchZoom.removeZoomListener(listener);
		    }
	}

	  /**
	   * Clamps to [0.9, 1.1] and applies only strictly inside: 210 px spread after 200 px gives
	   * 1.05 and zooms, 300 after 200 clamps to 1.1 and is skipped, and 0/0 yields NaN, which
	   * fails the test. Direction 1 is x, 2 is y, 0 both.
	   */
	  private void applyZoom(float scale, int direction) {
		    scale = Math.min(Math.max(scale, 0.9f), 1.1f);
		    if(scale > 0.9 && scale < 1.1){
		    	mPinchZoom.setZoomRate(scale);
				mPinchZoom.apply(direction);
		    }
	 }

	  
	  /**
	   * An unset screen rectangle accepts every point and an empty one rejects all; otherwise x
	   * must lie within left..right and y no more than 20 px above the top, with no bottom check.
	   */
	  private boolean isInRect(float x, float y){
		  Rect mScreenR = AbstractChart.mScreenR;
		  if(mScreenR == null ){
			  return true;
		  }
		  else if(mScreenR.left >= mScreenR.right || mScreenR.top >= mScreenR.bottom){
			  return false;
		  }
		  else if(x< mScreenR.left || x> mScreenR.right || y< mScreenR.top-20){
			  return false;
		  }
		  else 
			  return true;
	  }
	  
	  /**
	   * Accepts when either rectangle is unset; otherwise x must be within the lower rectangle's
	   * sides, y below its bottom, and |y| under both bottoms summed plus 20.
	   */
	  private boolean isDownInRect(float x, float y){
		  Rect mScreenR = AbstractChart.mScreenR;
		  Rect mDownScreenR = AbstractChart.mDownScreenR;
		  if(mScreenR == null || mDownScreenR == null){
			  return true;
		  }
		  else { 
			  int upbottom = mScreenR.bottom;
			  int downbottom = mDownScreenR.bottom;
			  int left = mDownScreenR.left;
			  int right = mDownScreenR.right;
		  if(left >= right || mDownScreenR.top >= downbottom){
			  return false;
		  }
		  else if(x< left || x > right || Math.abs(y) >= upbottom+downbottom + 20 || y >= mDownScreenR.bottom){
			  return false;
		  }
		  else 
			  return true;
		  }
	  }
	  
	  /**
	   * The first MOVE has moveCount 0 and records where the drag began.
	   */
	  @Override
	public boolean handleUpTouch(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		// Leaving the area ends long press and moving state and snaps back to any zoom or pan
		// limit.
		if(!isInRect(x, y) ){			
			chart.setLongTouch(false);
			chart.setMoveing(false);
			checkChartLimits(true);
			return false;
		}
		
		// During a long press every event only moves the crosshair.
		if(chart.isLongTouch()){
			longTouchDraw(event);
			return false;
		}
		if (mRenderer != null && action == MotionEvent.ACTION_MOVE) {
			
			// 标识第一次移动
			if(moveCount == 0){
				mMoveX = x;
				mMoveY = y;
			}
			
			// Manual movement clears every auto-paint flag.
			setAutoPaintStatus(0);
			
			// 判断是移动号还时点击 ，超出阈值则认为移动
			if (!clickTapInterval(x, y, false)) {
				// Once the gesture is a drag, index -1 hides the crosshair.
				chart.setMoveing(true);
				chart.setTouching(false);
				chart.setXIndex(-1);
			}
		
			moveCount++;
		
			if (oldX >= 0 || oldY >= 0) {
				// 第一下触摸事件的点为X0,Y0
				if (event.getPointerCount() > 1 && (oldX2 >= 0 || oldY2 >= 0)
						&& mRenderer.isZoomEnabled()) {
					// 第二个触摸事件的点为x1，y1
					float x1 = event.getX(1);
					// The pinch ratio is current finger spread over previous spread; each finger's
					// path slope picks the axis, e.g. a finger moving 8 px across and 1 px down
					// has slope 0.125, and both below 0.25 zoom x only.
					float y1 = event.getY(1);
					// |X0-X1|
					float xInterval = Math.abs(x - x1);
					// |Y0-Y1|
					float yInterval = Math.abs(y - y1);
					// |X0-X2|
					float RecospectivexInterval = Math.abs(oldX - oldX2);
					// |Y0-Y2|
					float RecospectiveyInterval = Math.abs(oldY - oldY2);

					// 斜率k1
					float slope1 = Math.abs(y - oldY)
							/ Math.abs(x - (float) oldX);
					// 斜率k2
					float slope2 = Math.abs(y1 - oldY2)
							/ Math.abs(x1 - (float) oldX2);

					// Both slopes at least 3.73 zoom y; mixed paths zoom both axes by the ratio of
					// whichever axis the first finger moved more along.
					if (slope1 <= 0.25 && slope2 <= 0.25) {
						// x direction
						applyZoom(xInterval / RecospectivexInterval, 1);
					} else if (slope1 >= 3.73 && slope2 >= 3.73) {
						// y direction
						applyZoom(yInterval / RecospectiveyInterval, 2);
					} else {
						// Both directions
						if (Math.abs(x - oldX) >= Math.abs(y - oldY)) {
							applyZoom(xInterval / RecospectivexInterval, 0);
						} else {
							applyZoom(yInterval / RecospectiveyInterval, 0);
						}
					}

					// The second finger becomes the baseline for the next pinch step.
					oldX2 = x1;
					oldY2 = y1;
				}
				else if (mRenderer.isPanEnabled()) {
					// One finger pans by the delta from the previous point.
					mPan.apply(oldX, oldY, x, y);
					oldX2 = 0;
					oldY2 = 0;
				}
			
			oldX = x;
			oldY = y;
			// The lower view is skipped when isSingeChart is true.
			upChartView.postRedraw();
			if(downChartView != null && !isSingeChart()){
				downChartView.postRedraw();
			}
			return true;
			}
							
		} else if (action == MotionEvent.ACTION_DOWN) {
			
			// A new gesture resets drift tracking and places the crosshair at the touch x.
			moveCount = 0;
			mMoveX = 0;
			mMoveY = 0;
			chart.setMoveing(false);
			chart.setTouching(true);
			chart.setXIndex(x);
			// 记录第一下触摸事件的位置（起始位置）
			oldX = event.getX(0);
			oldY = event.getY(0);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			
			// On ACTION_POINTER_UP the -1 baseline stops the remaining finger from panning from a
			// stale point.
			oldX = 0;
			oldY = 0;
			oldX2 = 0;
			oldY2 = 0;
			if (action == MotionEvent.ACTION_POINTER_UP) {
				oldX = -1;
				oldY = -1;
			}
			chart.setLongTouch(false);
			chart.setMoveing(false);
			
			// A release still within tap range may complete a double tap, which starts auto zoom
			// and skips the limit checks below.
			if(clickTapInterval(x, y, true)){
				if(doubleTapCheck() == true){
					doubleTapEvent();
					return false;
				}				
			}
			// Otherwise snap this chart to any limit, invalidate the upper view after 500 ms and
			// run both views' limit checks.
			checkChartLimits(true);
			 
			upChartView.handler.postDelayed(new InvalidateTask(upChartView, 1), 500);
			upChartView.touchHandler.checkChartLimits(true);
			if(downChartView != null && !isSingeChart()){
				downChartView.handler.postDelayed(new InvalidateRunnable(downChartView, 1), 500);
				downChartView.touchHandler.checkChartLimits(false);
			}
		}

		// Consumes the event only when clicks are disabled in the renderer.
		return !mRenderer.isClickEnabled();
	}
  
	/**
	 * When the base chart's j0 returns true, the lower view is left out of redraws and limit
	 * checks.
	 */
	private boolean isSingeChart(){
		return chart.getBaseChart().j0();
	}
	
	/**
	 * Cancels double-tap zoom state and auto-zoom step counters, then moves the crosshair on DOWN
	 * and on MOVE while touching; on UP it clears the touch states and sets index 0.
	 */
	private void longTouchDraw(MotionEvent event){
		
		isZoom = false;
		upChartView.zoomStepCount = 0;
		if(downChartView != null)
			downChartView.autoZoomSteps = 0;
		float x = event.getX();
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_DOWN){
			chart.setXIndex(x);
			chart.setTouching(true);
			upChartView.postRedraw();
			if(downChartView != null)
				downChartView.postRedraw();
		}else if(action == MotionEvent.ACTION_MOVE){			
			if(chart.isTouching()){
				chart.setXIndex(x);
				upChartView.postRedraw();
				if(downChartView != null)
					downChartView.postRedraw();
			} 
		}else if(action == MotionEvent.ACTION_UP){
			chart.setTouching(false);
			chart.setLongTouch(false);
			chart.setMoveing(false);
			chart.setXIndex(0);
			upChartView.postRedraw();
			if(downChartView != null)
				downChartView.postRedraw();
		}

	}
	
	/**
	 * Mirrors handleUpTouch with isDownInRect, downRenderer and applyInDown; a drag always redraws
	 * both views.
	 */
	@Override
	public boolean handleDownTouch(MotionEvent event) {
		
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		if(!isDownInRect(x, y) ){			
			chart.setLongTouch(false);
			chart.setMoveing(false);
			checkChartLimits(false);
			return false;
		}
		
		if(chart.isLongTouch()){
			longTouchDraw(event);
			return false;
		}
		
		if (downRenderer != null && action == MotionEvent.ACTION_MOVE) {
			
			if(moveCount == 0){
				mMoveX = x;
				mMoveY = y;
			}
			
			
			setAutoPaintStatus(0);
			if (!clickTapInterval(x, y, false)) {
				chart.setMoveing(true);
				chart.setTouching(false);
				chart.setXIndex(-1);
			}
		
			moveCount++;
		
			if (oldX >= 0 || oldY >= 0) {
				if (event.getPointerCount() > 1 && (oldX2 >= 0 || oldY2 >= 0)
						&& downRenderer.isZoomEnabled()) {
					float x1 = event.getX(1);
					float y1 = event.getY(1);
					float xInterval = Math.abs(x - x1);
					float yInterval = Math.abs(y - y1);
					float RecospectivexInterval = Math.abs(oldX - oldX2);
					float RecospectiveyInterval = Math.abs(oldY - oldY2);
		
					float slope1 = Math.abs(y - oldY)
							/ Math.abs(x - (float) oldX);
					float slope2 = Math.abs(y1 - oldY2)
							/ Math.abs(x1 - (float) oldX2);
		
					if (slope1 <= 0.25 && slope2 <= 0.25) {
						// x direction
						applyZoom(xInterval / RecospectivexInterval, 1);
					} else if (slope1 >= 3.73 && slope2 >= 3.73) {
						// y direction
						applyZoom(yInterval / RecospectiveyInterval, 2);
					} else {
						// Both directions
						if (Math.abs(x - oldX) >= Math.abs(y - oldY)) {
							applyZoom(xInterval / RecospectivexInterval, 0);
						} else {
							applyZoom(yInterval / RecospectiveyInterval, 0);
						}
					}
		
					oldX2 = x1;
					oldY2 = y1;
				} else if (downRenderer.isPanEnabled()) {
					mPan.applyInDown(oldX, oldY, x, y);
					oldX2 = 0;
					oldY2 = 0;
				}
			oldX = x;
			oldY = y;
			downChartView.postRedraw();
			upChartView.postRedraw();
			return true;
			}
		} else if (action == MotionEvent.ACTION_DOWN) {
			moveCount = 0;
			mMoveX = 0;
			mMoveY = 0;
			chart.setMoveing(false);
			chart.setTouching(true);
			chart.setXIndex(x);
			oldX = event.getX(0);
			oldY = event.getY(0);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
			oldX = 0;
			oldY = 0;
			oldX2 = 0;
			oldY2 = 0;
			if (action == MotionEvent.ACTION_POINTER_UP) {
				oldX = -1;
				oldY = -1;
			}
			chart.setLongTouch(false);
			chart.setMoveing(false);
			
			if(clickTapInterval(x, y, true)){
				if(doubleTapCheck() == true){
					doubleTapEvent();
					return false;
				}				
			}
			checkChartLimits(false);
			upChartView.handler.postDelayed(new InvalidateTask(upChartView, 1), 500);
			upChartView.touchHandler.checkChartLimits(true);			
			if(downChartView != null && !isSingeChart()){
				downChartView.handler.postDelayed(new InvalidateRunnable(downChartView, 1), 500);
				downChartView.touchHandler.checkChartLimits(false);
			}
		}
		return !downRenderer.isClickEnabled();
	}
  
	/**
	 * Pan limits are checked only when zoom is not at its limit, so one limit status at most is
	 * set.
	 */
	@Override
	public void checkChartLimits(boolean isUpChart){
		
		if(!settingZoomLimits(isUpChart)){
			settingPanLimits(isUpChart);
		}
	}
	
	/**
	 * Status 3 and a redraw when Zoom reports its limit; true tells checkChartLimits to skip pan,
	 * and false also covers disabled zooming.
	 */
	@Override
	public boolean settingZoomLimits(boolean isUpChart) {
		
		if(mPinchZoom != null && mPinchZoom.isLimitZoom()){
			setAutoPaintStatus(3);
			if(isUpChart){
				upChartView.postRedraw();
				return true;
			}
			else{
				downChartView.postRedraw();
				return true;
			}
		}
		return false;
	}

	/**
	 * The left limit wins over the right; left sets status 2, right -2, and the chosen view
	 * redraws.
	 */
	@Override
	public void settingPanLimits(boolean isUpChart){
		if(mPan != null && mPan.isLimitLeftPan()){
			setAutoPaintStatus(2);
			if(isUpChart){
				upChartView.postRedraw();
			}
			else{
				downChartView.postRedraw();
			}
		}
		else if(mPan != null && mPan.isLimitRightPan()){
			setAutoPaintStatus(-2);
			if(isUpChart){
				upChartView.postRedraw();
			}
			else{
				downChartView.postRedraw();
			}
		}
	}

	// 点击并非移动的阈值，通过2者间的距离判断
	private boolean clickTapInterval(float x, float y, boolean isClearTouchCount){
		// With slop 24 and start (100,100), a point at (110,130) drifts 30 px in y, so it is a
		// drag; a drag with isClearTouchCount set drops any pending tap.
		float moveLength = Math.abs(x -mMoveX);
		float moveVer = Math.abs(y -mMoveY);
		
		if(moveCount < 5){
			return true;
		}else{
			if(moveLength <= mTouchSlopSquare && moveVer <= mTouchSlopSquare){
				return true;
			}else{
				if(isClearTouchCount)
					touchCount = 0;
				
				return false;
			}
		}
	}
	
	/**
	 * A first tap stores its time and sets touchCount to 1; the next returns true if within the
	 * timeout, else restarts the window, e.g. taps at 0 and 600 ms pair, at 0 and 1500 ms they
	 * don't.
	 */
	private boolean doubleTapCheck(){
		
		if(touchCount == 0){
			mCurTime = System.currentTimeMillis();
		}
		
		if(touchCount > 0){
			mLastTime = System.currentTimeMillis(); 
			if((mLastTime - mCurTime) <=DOUBLE_TAP_TIMEOUT){
				touchCount=0;
				return true;
			}
			if((mLastTime - mCurTime) > DOUBLE_TAP_TIMEOUT){
				touchCount =0;
				mCurTime = System.currentTimeMillis();
				touchCount ++;
				return false;
			}
		}
		
		if(touchCount == 0){
			touchCount++;
		}
		
		return false;
	}
	
	/**
	 * 1 zoom in, -1 zoom out, 2 left pan limit, -2 right pan limit, 3 zoom limit; each sets its
	 * flag and clears the rest, limits also clear isZoom, and any other code clears all.
	 */
	private void setAutoPaintStatus(int status){
		
		if(status == 1){
			isAutoZoomIn = true;
			isAutoZoomOut = false;
			isAutoZoomLimit = false;
			isAutoLeftPanLimit = false;
			isAutoRightPanLimit = false;
		}else if(status == -1){
			isAutoZoomOut = true;
			isAutoZoomIn = false;
			isAutoZoomLimit = false;
			isAutoLeftPanLimit = false;
			isAutoRightPanLimit = false;
		}else if(status == 2){
			isAutoLeftPanLimit = true;
			isAutoZoomOut = false;
			isAutoZoomIn = false;
			isAutoZoomLimit = false;
			isAutoRightPanLimit = false;
			isZoom = false;
		}else if(status == -2){
			isAutoRightPanLimit = true;
			isAutoZoomOut = false;
			isAutoZoomIn = false;
			isAutoZoomLimit = false;
			isAutoLeftPanLimit = false;
			isZoom = false;
		}else if(status == 3){
			isAutoZoomLimit = true;
			isAutoZoomOut = false;
			isAutoZoomIn = false;
			isAutoLeftPanLimit = false;
			isAutoRightPanLimit = false;
			isZoom = false;
		}else{
			isAutoZoomLimit = false;
			isAutoZoomOut = false;
			isAutoZoomIn = false;
			isAutoLeftPanLimit = false;
			isAutoRightPanLimit = false;
		}
		
	}
	
	/**
	 * Zooms in when isZoom is false and out otherwise, restarting both views' step counters before
	 * redrawing.
	 */
	private void doubleTapEvent(){
	
		if(isZoom == false){
			setAutoPaintStatus(1);
			upChartView.zoomStepCount = 0;
			upChartView.postRedraw();
			if( !(downChartView == null) && !isSingeChart() ){
				downChartView.autoZoomSteps = 0;
				downChartView.postRedraw();
			}
		}else{
			setAutoPaintStatus(-1);
			upChartView.zoomStepCount = 0;
			upChartView.postRedraw();
			if( !(downChartView == null) && !isSingeChart() ){
				downChartView.autoZoomSteps = 0;
				downChartView.postRedraw();
			}
		}
		isZoom = !isZoom;
	
	}
	
}
