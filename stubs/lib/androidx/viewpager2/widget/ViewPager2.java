// Stand-in for androidx.viewpager2 ViewPager2: shows one page of its adapter at a time (a FragmentStateAdapter d_2,
// or a recycler adapter driven through getItemCount / onCreateViewHolder / onBindViewHolder).
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.util.Callbacks;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps only the current page as a child, sized to the whole pager, and swaps it on each page
 * change, whereas the library keeps neighbouring pages inside a RecyclerView and scrolls between
 * them.
 */
public class ViewPager2 extends ViewGroup {
    /** the registered page change callbacks (b holds them) */
    public static final class CallbackList {
        public final ArrayList<Object> b = new ArrayList<>();
    }

    public final CallbackList c = new CallbackList();
    /** user input enabled */
    public boolean x = true;
    private Object adapter;
    private int current;
    private int scrollState;
    private View currentPage;
    /** the fragment pages' frames by position, kept as the pager's recycler view keeps its page views */
    private final HashMap<Integer, FrameLayout> frames = new HashMap<>();
    private float downX = -1;
    private final int touchSlop;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setAdapter(Object adapter) {
        this.adapter = adapter;
        current = 0;
        frames.clear();
        if (adapter instanceof androidx.viewpager2.adapter.d_2) {
            ((androidx.viewpager2.adapter.d_2) adapter).attach(this);
        }
        // as the pager's recycler view does, a page is laid out (and its fragment added) once the pager is in a window
        if (isAttachedToWindow()) {
            showPage();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentPage == null) {
            showPage();
        }
    }

    public Object getAdapter() {
        return adapter;
    }

    public void registerOnPageChangeCallback(Object callback) {
        c.b.add(callback);
    }

    public int getCurrentItem() {
        return current;
    }

    public int getScrollState() {
        return scrollState;
    }

    public void setUserInputEnabled(boolean enabled) {
        x = enabled;
    }

    public void setCurrentItem(int item) {
        b(item);
    }

    /**
     * The smoothScroll flag is ignored; the page changes at once with no scroll animation.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        b(item);
    }

    /** setCurrentItem(item, smooth) */
    public void b(int item) {
        int count = itemCount();
        if (count <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        if (item == current && currentPage != null) {
            return;
        }
        current = item;
        showPage();
        for (Object cb : new ArrayList<>(c.b)) {
            Callbacks.call(cb, "b", item, 0f, 0);
            Callbacks.call(cb, "c", item);
        }
    }

    private int itemCount() {
        if (adapter instanceof androidx.viewpager2.adapter.d_2) {
            return ((androidx.viewpager2.adapter.d_2) adapter).a();
        }
        Object n = Callbacks.call(adapter, "getItemCount");
        return n instanceof Integer ? (Integer) n : 0;
    }

    private void showPage() {
        removeAllViews();
        currentPage = null;
        if (adapter == null || itemCount() == 0) {
            return;
        }
        if (adapter instanceof androidx.viewpager2.adapter.d_2) {
            // a page's frame, with its fragment's view in it, is made once and put back when its page is shown again
            FrameLayout frame = frames.get(current);
            if (frame == null) {
                frame = new FrameLayout(getContext());
                frame.setId(View.generateViewId());
                frames.put(current, frame);
            }
            addView(frame);
            currentPage = frame;
            ((androidx.viewpager2.adapter.d_2) adapter).showItem(current, frame);
            return;
        }
        // For a recycler adapter, a fresh holder is created and bound each time a page is shown,
        // with view type 0 when the one-argument form gives nothing; the library reuses holders
        // and asks the adapter for each view type.
        Object holder = Callbacks.call(adapter, "onCreateViewHolder", this);
        if (holder == null) {
            holder = Callbacks.call(adapter, "onCreateViewHolder", this, 0);
        }
        if (holder == null) {
            return;
        }
        Callbacks.call(adapter, "onBindViewHolder", holder, current);
        View view = itemView(holder);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
            currentPage = view;
        }
    }

    private static View itemView(Object holder) {
        for (Class<?> k = holder.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("itemView");
                f.setAccessible(true);
                return (View) f.get(holder);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                return null;
            }
        }
        return holder instanceof View ? (View) holder : null;
    }

    private void setScrollState(int state) {
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        for (Object cb : new ArrayList<>(c.b)) {
            Callbacks.call(cb, "a", state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!x) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX >= 0 && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!x) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (downX >= 0 && Math.abs(ev.getX() - downX) > touchSlop) {
                    setScrollState(1);
                }
                return true;
            // Any release past the touch slop moves one page toward the drag, with no velocity or
            // half-page test, and the scroll state goes from settling straight to idle with no
            // settle animation.
            case MotionEvent.ACTION_UP:
                if (downX >= 0 && Math.abs(ev.getX() - downX) > touchSlop) {
                    setScrollState(2);
                    b(current + (ev.getX() < downX ? 1 : -1));
                }
                downX = -1;
                setScrollState(0);
                return true;
            default:
                downX = -1;
                setScrollState(0);
                return true;
        }
    }
}
