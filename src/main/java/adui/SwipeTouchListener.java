/*
 * Tracks horizontal drags on a SwipeView and snaps it to a whole page when the finger lifts or the
 * gesture is cancelled. The view's own touchListener sees events first when it is eligible, and if
 * it consumes one, up and cancel still snap. Otherwise a down records the start point, moves
 * update drag direction and distance, and a pending cancel is answered by dispatching a synthetic
 * down.
 */
package adui;

import android.view.MotionEvent;
import android.view.View;

import cc.quarovo.tdstock.trading.widget.SwipeView;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeView swipeView;
    /**
     * Set after the synthetic down is sent; it makes the view's touchListener eligible again, and
     * when that listener declines, the next event is skipped once and the flag is cleared.
     */
    public boolean consumed;
    public boolean settled;
    public int dragDirection;
    /**
     * lastX minus the current x, so it is positive while the finger moves left; snapping compares
     * it against SNAP_THRESHOLD.
     */
    public int dragDelta;

    public SwipeTouchListener(SwipeView swipeView) {
        this.swipeView = swipeView;
        settled = true;
        consumed = false;
    }

    public final void snapToPage() {
        SwipeView view = swipeView;
        float scrollX = view.getScrollX();
        int width = view.contentView.getMeasuredWidth();
        // pageWidth must be non-zero, or the integer division below throws ArithmeticException.
        int pageWidth = view.pageWidth;
        // whole pages only
        float pageCount = width / pageWidth;
        float currentPageFraction = scrollX / (float) pageWidth;

        // The target is computed in pixels and divided by pageWidth, so it ends up a page index.
        // Example: pageWidth 500 and content 1500 give 3 pages, and scrollX 700 gives fraction
        // 1.4; a long forward drag from page 1 then targets (int) 2.4 = page 2, and a long
        // backward drag targets (int) 1.4 = page 1.
        int scrollDistance;
        if (dragDirection == 1) {
            if (dragDelta <= SwipeView.SNAP_THRESHOLD) {
                if (Math.round(currentPageFraction) == pageCount - 1.0F) {
                    scrollDistance = (int) (currentPageFraction + 1.0F) * view.pageWidth;
                } else {
                    scrollDistance = view.currentPage * view.pageWidth;
                }
            } else if (view.currentPage < pageCount - 1.0F) {
                scrollDistance = (int) (currentPageFraction + 1.0F);
                scrollDistance *= view.pageWidth;
            } else {
                scrollDistance = view.currentPage * view.pageWidth;
            }
        } else if (dragDelta >= -SwipeView.SNAP_THRESHOLD) {
            if (Math.round(currentPageFraction) == 0) {
                scrollDistance = view.pageWidth * ((int) currentPageFraction);
            } else {
                scrollDistance = view.currentPage * view.pageWidth;
            }
        } else {
            scrollDistance = view.pageWidth * ((int) currentPageFraction);
        }

        scrollDistance /= view.pageWidth;
        view.moveToPage(scrollDistance, true);
        settled = true;
        dragDelta = 0;
        view.snapping = false;
        view.userDragging = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SwipeView view = swipeView;
        View.OnTouchListener listener = view.touchListener;
        // The view's touchListener gets the event when it is present and either no cancel is
        // pending or a synthetic down was just sent; if it returns true, this listener only snaps
        // on up or cancel.
        if (!(listener != null && !view.cancelPending || listener != null && consumed)
                || !listener.onTouch(v, event)) {
            if (consumed) {
                consumed = false;
                return false;
            } else {
                int raw;
                int newDirection;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.lastX = (int) event.getX();
                        view.lastY = (int) event.getY();
                        settled = false;
                        return false;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        snapToPage();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        raw = view.lastX - (int) event.getX();
                        // direction compared against the previous delta with a small tolerance
                        newDirection = -1;
                        // Example with a previous dragDelta of 10: raw 8 passes 10 - 4 <= 8 and
                        // counts as forward (1), while raw 5 fails and counts as backward (-1).
                        if (raw < 0 ? dragDelta + 4 <= raw : dragDelta - 4 <= raw) {
                            newDirection = 1;
                        }

                        // On a turn during an active gesture, lastX moves to the current x, so
                        // dragDelta restarts at 0 from the turning point.
                        if (newDirection != dragDirection && !settled) {
                            view.lastX = (int) event.getX();
                            dragDelta = view.lastX - (int) event.getX();
                        } else {
                            dragDelta = raw;
                        }

                        dragDirection = newDirection;
                        if (!view.cancelPending) {
                            return false;
                        } else {
                            consumed = true;
                            // Action 0 is ACTION_DOWN, placed at the recorded start point and
                            // reusing the event's own timing and device data.
                            view.dispatchTouchEvent(MotionEvent.obtain(
                                    event.getDownTime(),
                                    event.getEventTime(),
                                    0,
                                    (float) view.lastX,
                                    (float) view.lastY,
                                    event.getPressure(),
                                    event.getSize(),
                                    event.getMetaState(),
                                    event.getXPrecision(),
                                    event.getYPrecision(),
                                    event.getDeviceId(),
                                    event.getEdgeFlags()
                            ));
                            view.cancelPending = false;
                            return true;
                        }

                    default:
                        return false;
                }
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                snapToPage();
            }

            return true;
        }
    }
}
