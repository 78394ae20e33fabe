// Stand-in for androidx.swiperefreshlayout SwipeRefreshLayout: a FrameLayout; a downward drag past the distance starts a refresh.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.core.util.Callbacks;

public class SwipeRefreshLayout extends FrameLayout {
    public static final int LARGE = 0;
    public static final int DEFAULT = 1;
    private Object listener;
    private int distance;
    private boolean refreshing;
    private float downY = -1;
    private final ProgressBar progress;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        distance = (int) (64 * context.getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_HORIZONTAL));
    }

    /** the listener's onRefresh() is called when a refresh starts */
    public void setOnRefreshListener(Object listener) {
        this.listener = listener;
    }

    public void setDistanceToTriggerSync(int distance) {
        this.distance = distance;
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        progress.setBackgroundColor(color);
    }

    /**
     * Ignored here; the library switches the spinner between its large and default sizes.
     */
    public void setSize(int size) {
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        progress.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && downY >= 0
                && ev.getY() - downY > distance && !canChildScrollUp()) {
            downY = -1;
            setRefreshing(true);
            if (listener instanceof OnRefreshListener) {
                ((OnRefreshListener) listener).onRefresh();
            } else {
                Callbacks.call(listener, "onRefresh");
            }
        }
        // Never takes the gesture from the child, and the progress bar appears only once the drag
        // passes the distance, whereas the library intercepts the pull and moves its indicator
        // with the finger.
        return false;
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progress && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
