package cc.quarovo.tdstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A vertical ScrollView that reports each scroll to a listener, so that two of them (the two
 * halves of a table) can be kept at the same position.
 */
public class TwoScrollView extends ScrollView {

    /** Told of every scroll of the view. */
    public interface ScrollViewListener {
        void onScrollChanged(TwoScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /** The lists shown in the two scroll views of the current table screen. */
    public static View list1;
    public static View list2;

    private ScrollViewListener scrollViewListener;

    public TwoScrollView(Context context) {
        super(context);
    }

    public TwoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
