package cc.quarovo.tdstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView with pull-to-refresh: pulling down from the top of the list by more than a fifth of
 * its height calls the listener's onRefresh; onRefreshComplete ends the refresh and calls
 * onRefreshDone.
 */
public class MyListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();

        void onRefreshDone();
    }

    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float startY = -1;

    public MyListView(Context context) {
        super(context);
        addHead(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addHead(context);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addHead(context);
    }

    /** The pull-down head row above the items, so the adapter's item i is at list position i + 1. */
    private void addHead(Context context) {
        addHeaderView(new android.view.View(context), null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (refreshListener != null) {
            refreshListener.onRefreshDone();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (startY >= 0 && !refreshing && refreshListener != null
                        && event.getY() - startY > getHeight() / 5f) {
                    refreshing = true;
                    refreshListener.onRefresh();
                }
                startY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                break;
        }
        return super.onTouchEvent(event);
    }
}
