// Stand-in for androidx.viewpager ViewPager: shows one page of its adapter at a time; a horizontal swipe or setCurrentItem pages.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import androidx.core.util.Callbacks;
import app.pager.PagerAdapterBase;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the current page and its neighbours, stacks every child at the top-left inside the
 * padding, and hides all but the current one with GONE, unlike the library, which places pages
 * side by side and scrolls between them.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    private PagerAdapterBase adapter;
    private int current;
    private int scrollState;
    private final ArrayList<Object> listeners = new ArrayList<>();
    private final HashMap<Integer, Object> items = new HashMap<>();
    private float downX = -1;
    private final int touchSlop;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(PagerAdapterBase adapter) {
        if (this.adapter != null) {
            for (java.util.Map.Entry<Integer, Object> e : items.entrySet()) {
                this.adapter.destroyItem(this, e.getKey(), e.getValue());
            }
            items.clear();
        }
        this.adapter = adapter;
        current = 0;
        q();
    }

    public PagerAdapterBase getAdapter() {
        return adapter;
    }

    /** addOnPageChangeListener: the listener gets onPageScrolled / onPageSelected / onPageScrollStateChanged */
    public void addOnPageChangeListener(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPageChangeListener(Object listener) {
        listeners.remove(listener);
    }

    /** addOnPageChangeListener */
    public void b(Object listener) {
        addOnPageChangeListener(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * The smoothScroll flag is ignored and the switch is immediate. Listeners get a single
     * onPageScrolled with zero offset and then onPageSelected, instead of a stream of scroll
     * offsets during an animation.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        q();
        if (changed) {
            for (Object l : new ArrayList<>(listeners)) {
                Callbacks.call(l, "onPageScrolled", item, 0f, 0);
                Callbacks.call(l, "onPageScrolled", item, 0f);
                Callbacks.call(l, "onPageSelected", item);
            }
        }
    }

    public void setScrollState(int state) {
        if (scrollState == state) {
            return;
        }
        scrollState = state;
        for (Object l : new ArrayList<>(listeners)) {
            Callbacks.call(l, "onPageScrollStateChanged", state);
        }
    }

    /** populate: creates the current page and its neighbours, drops the others, shows the current one */
    public void q() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (Integer pos : new ArrayList<>(items.keySet())) {
            if (pos < current - 1 || pos > current + 1 || pos >= count) {
                adapter.destroyItem(this, pos, items.remove(pos));
            }
        }
        for (int pos = Math.max(0, current - 1); pos <= Math.min(count - 1, current + 1); pos++) {
            if (!items.containsKey(pos)) {
                items.put(pos, adapter.instantiateItem(this, pos));
            }
        }
        Object shown = items.get(current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(shown != null && adapter.isViewFromObject(child, shown) ? VISIBLE : GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childW = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childH = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childW, childH);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX >= 0 && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0 && Math.abs(ev.getX() - downX) > touchSlop) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                return true;
            // Any release past the touch slop moves exactly one page in the drag's direction, with
            // no velocity or half-page test as in the library, and the state goes to SETTLING and
            // then straight to IDLE with no animation between.
            case MotionEvent.ACTION_UP:
                if (downX >= 0) {
                    float dx = ev.getX() - downX;
                    if (Math.abs(dx) > touchSlop) {
                        setScrollState(SCROLL_STATE_SETTLING);
                        setCurrentItem(current + (dx < 0 ? 1 : -1));
                    }
                }
                downX = -1;
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            case MotionEvent.ACTION_CANCEL:
                downX = -1;
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }
}
