/*
 * Reorders a ListView by hand: a touch-down on a row's grip is intercepted, that row's drawing is
 * copied into a bitmap, and the copy is drawn over the list while the finger moves. dragPosition
 * acts as a shared flag. While it holds a position, onTouchEvent consumes every event instead of
 * scrolling the list; stopDrag resets it and frees the bitmap. On release, how far the finger
 * travelled sideways decides between the remove listener and the drop listener.
 */
package cc.quarovo.tdstock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows can be reordered by dragging while it is in editing mode: a row is picked up
 * by its right-hand grip (the last fifth of the row), follows the finger, and is dropped where it
 * is released (DropListener.drop(from, to)). A row dragged sideways past half the list's width is
 * removed instead (RemoveListener.remove(which)).
 */
public class TouchListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;
    private RemoveListener removeListener;
    private boolean editing;
    /**
     * INVALID_POSITION means no drag is under way; any other value is the ListView position that
     * was picked up, header views included.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;
    private Bitmap dragBitmap;
    /**
     * Distance from the picked row's top to the finger, so the copy keeps the same grip point:
     * touched at 130 on a row whose top is 100, this is 30, and with the finger at 200 the copy's
     * top is drawn at 170.
     */
    private int dragOffsetY;
    private int dragStartX;
    private int dragX;
    private int dragY;
    private final Paint dragPaint = new Paint();

    public TouchListView(Context context) {
        super(context);
        // Alpha 160 out of 255 lets the list show through the dragged copy.
        dragPaint.setAlpha(160);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragPaint.setAlpha(160);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragPaint.setAlpha(160);
    }

    /** Turns dragging on or off; leaving editing mode drops any row being dragged. */
    public void SetEditingMode(boolean editing) {
        this.editing = editing;
        if (!editing) {
            stopDrag();
        }
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Dragging needs editing mode and at least one listener. The grip lies right of four
        // fifths of the width, e.g. x above 400 in a 500-pixel list.
        if (editing && ev.getAction() == MotionEvent.ACTION_DOWN && (dropListener != null || removeListener != null)) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int position = pointToPosition(x, y);
            if (position != AdapterView.INVALID_POSITION && x > getWidth() * 4 / 5) {
                View row = getChildAt(position - getFirstVisiblePosition());
                if (row != null) {
                    // The drawing cache is on just long enough to copy it, because turning it off
                    // discards the cached bitmap. With no cache the drag still runs, but without a
                    // floating image.
                    row.setDrawingCacheEnabled(true);
                    Bitmap cache = row.getDrawingCache();
                    dragBitmap = cache == null ? null : Bitmap.createBitmap(cache);
                    row.setDrawingCacheEnabled(false);
                    dragOffsetY = y - row.getTop();
                    dragPosition = position;
                    dragStartX = x;
                    dragX = x;
                    dragY = y;
                    invalidate();
                    // Returning true takes over the gesture, so this down event and all that
                    // follow go to onTouchEvent.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                dragX = (int) ev.getX();
                dragY = (int) ev.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // The position is read before stopDrag clears it. Sideways travel over half the
                // width (more than 250 in a 500-pixel list) removes the row. Otherwise the target
                // is the row under the list's centre at the release height.
                int from = dragPosition;
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                stopDrag();
                if (Math.abs(x - dragStartX) > getWidth() / 2) {
                    if (removeListener != null) {
                        removeListener.remove(from);
                    }
                } else if (dropListener != null) {
                    int to = pointToPosition(getWidth() / 2, y);
                    if (to == AdapterView.INVALID_POSITION) {
                        // Released outside any row: above the list gives the first visible
                        // position, anywhere else the last one. The to >= 0 test covers an empty
                        // list, and a drop on the same row calls nothing.
                        to = y < 0 ? getFirstVisiblePosition() : getCount() - 1;
                    }
                    if (to >= 0 && to != from) {
                        dropListener.drop(from, to);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the drag without calling either listener.
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            // The copy moves sideways by the finger's travel from dragStartX and follows the
            // finger vertically.
            canvas.drawBitmap(dragBitmap, dragX - dragStartX, dragY - dragOffsetY, dragPaint);
        }
    }

    private void stopDrag() {
        dragPosition = AdapterView.INVALID_POSITION;
        if (dragBitmap != null) {
            // The bitmap is recycled, so the reference is cleared before dispatchDraw can draw it
            // again.
            dragBitmap.recycle();
            dragBitmap = null;
        }
        invalidate();
    }
}
