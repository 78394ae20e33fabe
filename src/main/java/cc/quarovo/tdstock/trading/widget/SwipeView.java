package cc.quarovo.tdstock.trading.widget;

import adui.SwipeListener;
import adui.SwipeTouchListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal pager: each page added with addView is as wide as this view, and a drag snaps to
 * the nearest page (SwipeTouchListener). Used by the order detail and holdings screens.
 */
public class SwipeView extends HorizontalScrollView {
    /** A drag shorter than this (pixels) goes back to the current page. */
    public static final int SNAP_THRESHOLD = 30;

    public final LinearLayout contentView;
    public int pageWidth;
    public int currentPage;
    public int lastX;
    public int lastY;
    public boolean cancelPending;
    public boolean snapping;
    public boolean userDragging;
    /** An outside listener that sees the touches first (setOnTouchListener). */
    public View.OnTouchListener touchListener;
    private SwipeListener pageListener;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(contentView, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnTouchListener(new SwipeTouchListener(this));
    }

    public LinearLayout getChildContainer() {
        return contentView;
    }

    /** Adds a page at index (-1: at the end). */
    @Override
    public void addView(View child, int index) {
        contentView.addView(child, index, new LinearLayout.LayoutParams(pageWidth > 0 ? pageWidth : getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void removeAllViews() {
        contentView.removeAllViews();
    }

    public int getPageCount() {
        return contentView.getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setOnPageChangedListener(SwipeListener listener) {
        pageListener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    /** Each page is as wide as this view: pages added before the first measure (onCreate) get the width here. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            pageWidth = width;
            for (int i = 0; i < contentView.getChildCount(); i++) {
                contentView.getChildAt(i).getLayoutParams().width = width;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Laid out at a new size (the first time too), the view shows the current page (one chosen before layout). */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(currentPage * pageWidth, 0);
        }
    }

    /** Goes to page (clamped), smoothly or at once; before layout it is applied when sized. */
    public void scrollToPage(int page, boolean smooth) {
        if (pageWidth == 0) {
            currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
            return;
        }
        moveToPage(page, smooth);
    }

    public void moveToPage(int page, boolean smooth) {
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        if (smooth) {
            smoothScrollTo(target * pageWidth, 0);
        } else {
            scrollTo(target * pageWidth, 0);
        }
        int old = currentPage;
        currentPage = target;
        if (old != target && pageListener != null) {
            pageListener.onPageChanged(old, target);
        }
    }
}
