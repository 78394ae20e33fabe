/*
 * Draws an adapter's rows as a vertical wheel around currentItem, each row shifted by
 * scrollingOffset, and turns touches into changes of those two fields. During a drag, moves are
 * passed to scrollHelper's wheelHolder. A fling starts the helper's Scroller and queues handler
 * message 0. A release without a fling asks the helper to scroll by the leftover offset and queues
 * message 1. doScroll folds each whole row of offset into currentItem, and the adapter observer
 * keeps currentItem inside the row count when the data changes.
 */
package cc.quarovo.tdstock.trading.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;

import adui.WheelAdapter;
import adui.WheelScroller;
import adui.WheelTextAdapter;
import app.callback2.ForwardingCallback;
import app.trade.TradeUiHandler;
import trading.ui.IndexedHolder;

/**
 * A vertical picker: the adapter's rows are drawn around the selected one in the middle, and a
 * drag or fling moves the selection. When the scroll settles, each IndexedHolder in
 * changingListeners is told through TradeUiHandler (kind 2).
 */
public class WheelView extends View {
    /** IndexedHolders told when a scroll has settled on a new selection. */
    public final ArrayList<IndexedHolder> changingListeners = new ArrayList<>();
    /** Drives drags, flings and the settling scroll. */
    public final WheelScroller scrollHelper;
    /** How far the rows are drawn off their slots, in pixels; positive moves them down. */
    public int scrollingOffset;
    /** Set while a scroll is under way, so that its end is reported. */
    public boolean needsRedraw;
    /**
     * Null until setViewAdapter is called; while it is null the wheel counts no rows, so drawing
     * paints only the centre band and touches are ignored.
     */
    public WheelAdapter viewAdapter;
    /**
     * Index of the row drawn in the centre band; the setters and doScroll keep it within
     * 0..count-1.
     */
    public int currentItem;
    /**
     * getItemHeight divides the laid-out height by this, and onMeasure asks for this many rows
     * when the height is not fixed.
     */
    public int visibleItems = 5;
    /**
     * When set, indices wrap with floorMod instead of stopping at the first and last row.
     */
    public boolean cyclic;
    public boolean wheelEnabled = true;
    /**
     * Used only as the parent passed to the adapter's getView; it is not attached to this view.
     */
    private final LinearLayout itemsLayout;
    /**
     * One row view per drawn slot, handed back to the adapter as the view to reuse for that slot
     * on the next draw.
     */
    private View[] rowViews = new View[0];
    private final Paint centerPaint = new Paint();
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // On a data change the selection is pulled back to the last row, or to 0 when there
            // are no rows; cached rows are kept and rebound on the next draw.
            int count = getItemCount();
            if (currentItem >= count) {
                currentItem = Math.max(0, count - 1);
            }
            invalidateWheel(false);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        centerPaint.setColor(0x3388AAFF);
        // The helper is filled in field by field before scrollHelper is assigned; the gesture
        // callbacks read scrollHelper only when events arrive, after construction.
        WheelScroller helper = new WheelScroller();
        helper.context = context;
        helper.wheelHolder = new ForwardingCallback(this, 0);
        helper.scroller = new Scroller(context);
        helper.handler = new TradeUiHandler(helper, 2);
        helper.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Starts the Scroller at 0 with the vertical velocity negated and y bounds of
                // ±Integer.MAX_VALUE, resets flingOffset, and replaces any queued message 0 or 1
                // with a fresh message 0.
                scrollHelper.flingOffset = 0;
                scrollHelper.scroller.fling(0, 0, 0, (int) -vy, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                scrollHelper.handler.removeMessages(0);
                scrollHelper.handler.removeMessages(1);
                scrollHelper.handler.sendEmptyMessage(0);
                return true;
            }
        });
        scrollHelper = helper;
    }

    /** Moves the rows by delta pixels, and the selection by each whole row passed. */
    public static void doScroll(WheelView wheel, int delta) {
        // Example: rowHeight 40, offset 0 and delta 70 give offset 70 and rows 1; the remainder 30
        // is over 20, so rows becomes 2. With currentItem 1 of 10 rows, a non-cyclic wheel clamps
        // target -1 to 0, so rows becomes 1 and the offset ends at 30. A cyclic wheel wraps to 9
        // and the offset ends at -10.
        wheel.scrollingOffset += delta;
        int count = wheel.getItemCount();
        // With no rows the offset still grows, but nothing is selected or folded.
        if (count == 0) {
            wheel.invalidate();
            return;
        }
        int rowHeight = wheel.getItemHeight();
        int rows = wheel.scrollingOffset / rowHeight;
        // More than half a row of remainder counts as one more row in the direction of the offset.
        if (Math.abs(wheel.scrollingOffset % rowHeight) > rowHeight / 2) {
            rows += Integer.signum(wheel.scrollingOffset);
        }
        // A positive offset moves the rows down, which brings earlier rows to the centre, hence
        // the subtraction.
        int target = wheel.currentItem - rows;
        if (wheel.cyclic) {
            target = Math.floorMod(target, count);
        } else {
            target = Math.max(0, Math.min(count - 1, target));
            // When the index is clamped at an end, only the rows actually passed are taken out of
            // the offset, so the rest still shifts the drawn rows.
            rows = wheel.currentItem - target;
        }
        wheel.scrollingOffset -= rows * rowHeight;
        if (target != wheel.currentItem) {
            wheel.currentItem = target;
        }
        wheel.invalidate();
    }

    public int getItemCount() {
        return viewAdapter == null ? 0 : viewAdapter.getCount();
    }

    public int getCurrentItemIndex() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = getItemCount();
        // Ignored while there are no rows. Otherwise the index wraps or clamps, e.g. -1 with 10
        // rows becomes 9 when cyclic and 0 otherwise; the offset resets only if the index changes.
        if (count == 0) {
            return;
        }
        index = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            currentItem = index;
            scrollingOffset = 0;
            invalidate();
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidateWheel(false);
    }

    public void setWheelEnabled(boolean enabled) {
        wheelEnabled = enabled;
    }

    /** Redraws the rows; with clearCaches the row views are built again and the offset dropped. */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            rowViews = new View[0];
            scrollingOffset = 0;
        }
        invalidate();
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        // The adapter must not be null, since its observers list is used directly. The observer
        // comes off the previous adapter first; cached rows are dropped because they came from the
        // old adapter, and layout is redone because the row height before layout is measured from
        // the adapter.
        if (viewAdapter instanceof WheelTextAdapter && ((WheelTextAdapter) viewAdapter).observers != null) {
            ((WheelTextAdapter) viewAdapter).observers.remove(adapterObserver);
        }
        viewAdapter = adapter;
        if (adapter.observers == null) {
            adapter.observers = new ArrayList();
        }
        adapter.observers.add(adapterObserver);
        invalidateWheel(true);
        requestLayout();
    }

    /** The height of one row: a fifth (visibleItems) of the view, or a measured row before layout. */
    public int getItemHeight() {
        // Example: a laid-out height of 200 with 5 visible rows gives 40. Before layout the
        // current row is measured unconstrained; with no rows or a null view the result is 40 dp,
        // e.g. 80 px at density 2. Every path returns at least 1, which doScroll divides by.
        if (getHeight() > 0) {
            return Math.max(1, getHeight() / visibleItems);
        }
        View row = getItemCount() > 0 ? viewAdapter.getView(currentItem, null, itemsLayout) : null;
        if (row == null) {
            return Math.max(1, (int) (40 * getResources().getDisplayMetrics().density));
        }
        row.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(1, row.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        // An exact height is kept. Otherwise the wheel asks for visibleItems rows, capped by an
        // AT_MOST limit, and the width is taken from the spec as it is.
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            int wanted = getItemHeight() * visibleItems;
            height = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(height, wanted) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemCount();
        int rowHeight = getItemHeight();
        // The centre band is drawn even with no rows; a height of 200 and rowHeight 40 put it at
        // 80..120.
        int centerTop = (getHeight() - rowHeight) / 2;
        canvas.drawRect(0, centerTop, getWidth(), centerTop + rowHeight, centerPaint);
        if (count == 0) {
            return;
        }
        // One slot beyond visibleItems/2 on each side, so rows partly scrolled into view are
        // drawn: 5 visible rows give half 3 and 7 slots, with k from -3 to 3.
        int half = visibleItems / 2 + 1;
        if (rowViews.length != 2 * half + 1) {
            rowViews = new View[2 * half + 1];
        }
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = Math.floorMod(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            View row = viewAdapter.getView(index, rowViews[k + half], itemsLayout);
            if (row == null) {
                continue;
            }
            rowViews[k + half] = row;
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
            }
            // Each row is laid out at the origin and drawn through a translated canvas at
            // centerTop + k*rowHeight + scrollingOffset, e.g. 40 plus the offset for k = -1 in the
            // example above. The save/restore keeps the translations from adding up across rows.
            row.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
            row.layout(0, 0, getWidth(), rowHeight);
            int save = canvas.save();
            canvas.translate(0, centerTop + k * rowHeight + scrollingOffset);
            row.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when the wheel is off or empty.
        if (!wheelEnabled || !isEnabled() || getItemCount() == 0) {
            return true;
        }
        WheelScroller helper = scrollHelper;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                helper.lastTouchY = event.getY();
                // A new touch stops any fling, drops queued messages 0 and 1, and keeps the parent
                // from intercepting the drag.
                helper.scroller.forceFinished(true);
                helper.handler.removeMessages(0);
                helper.handler.removeMessages(1);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY moves only once a whole pixel has passed, so slow sub-pixel moves add
                // up instead of being lost to the int cast.
                int distance = (int) (event.getY() - helper.lastTouchY);
                if (distance != 0) {
                    helper.notifyListeners();
                    helper.wheelHolder.clampScroll(distance);
                    helper.lastTouchY = event.getY();
                }
                break;
        }
        // On release the detector returns true when onFling has started a fling, which then takes
        // the place of settling.
        boolean flung = helper.gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (!flung && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            // Settle on the nearest row, then report the selection.
            if (Math.abs(scrollingOffset) > 1) {
                // An offset of one pixel or less is not scrolled.
                helper.scrollBy(scrollingOffset);
            }
            helper.handler.removeMessages(0);
            helper.handler.removeMessages(1);
            // Any queued message 0 or 1 is replaced, so each release leaves one message 1.
            helper.handler.sendEmptyMessage(1);
        }
        if (action == MotionEvent.ACTION_UP) {
            // Runs on each release handled here, so click listeners and accessibility click
            // handling still fire.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
