/*
 * Turns a fling into a vertical Scroller fling on the owning WheelScroller and restarts its
 * handler loop; scroll events are consumed without action.
 */
package adui;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelScroller owner;

    public FlingGestureListener(WheelScroller owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        WheelScroller scroller = owner;
        scroller.flingOffset = 0;
        // Starts from 0 with flingOffset reset, so later steps are measured from here; the bounds
        // span nearly the whole int range, leaving the fling effectively unclamped.
        scroller.scroller.fling(0, 0, 0, (int) (-velocityY), 0, 0, -2147483647, 2147483647);
        Handler handler = scroller.handler;
        // Pending messages 0 and 1 are dropped so a single message 0 drives the animation.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.sendEmptyMessage(0);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
}
