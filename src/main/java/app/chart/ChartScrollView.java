/*
 * Shows a chart and, when it is a SliderChart, turns touches into slider moves. Within the chart's
 * bounds, a press sets the location, and a drag sets the static sliding flag and moves the
 * location. A release clears the static sliding and limit flags, resets the controller's selected
 * index and asks the controller to redraw. Touches to the right of the bounds, or above or below
 * them, only call notifyLocation(false). Every touch is reported as consumed.
 */
package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;

/**
 * The view that encapsulates the graphical chart.
 */
public final class ChartScrollView extends View {
	
    /**
     * onDraw calls the chart without a null check, so a chart must be set before the view is first
     * drawn.
     */
    public AbstractChart chart;
    
    public void setChart(AbstractChart chart){
    	this.chart = chart;
    }
    
    /**
     * Reused on each draw, so onDraw allocates no new Rect.
     */
    public Rect clipBounds = new Rect();

    public ChartScrollView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Account for any clipping
        final Rect clip = clipBounds;
        canvas.getClipBounds(clip);
        int top = clip.top;
        int left = clip.left;
        // The last two extents handed to the chart are the clip's width and height, not its right
        // and bottom coordinates.
        int right = clip.width();
        int bottom = clip.height();
        // tell the chart to draw itself
        chart.draw(canvas, left, top, right, bottom, new Paint());
    }

	@Override
    public boolean onTouchEvent(MotionEvent e) {
		if((chart instanceof SliderChart)){
		   SliderChart f = (SliderChart) chart;
		   float x = e.getX();
		   float y = e.getY();
		   // Checked before the vertical test, so a touch right of the bounds ends here whatever
		   // its height.
		   if(x > f.bounds.right){
			   f.notifyLocation(false);
			   return true;
		   }
		   if((y < f.bounds.top) || (y > f.bounds.bottom)){
			   f.notifyLocation(false);
		   }else{
		       switch(e.getAction()){
		         case MotionEvent.ACTION_DOWN:
				     f.updateLocation(x, y, false);
				     return true;
				 case MotionEvent.ACTION_MOVE:
				     SliderChart.sliding = true;
				     f.updateLocation(x, y, true);
				     return true;
				 case MotionEvent.ACTION_UP:
				     SliderChart.sliding = false;
				     if(SliderChart.upReached){
				         SliderChart.upReached = false;
				     }
				     if(SliderChart.downReached){
				         SliderChart.downReached = false;
				     }
				     f.notifyLocation(false);
				     f.controller.selectedIndex = 0;//indicate the last data pos change to this one.
				     f.controller.invalidateChart();
				     return true;
		       }		         
	       }	       
	     }
		 return true;
	}
}
