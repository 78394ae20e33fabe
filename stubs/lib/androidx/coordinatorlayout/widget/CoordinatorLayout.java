// Stand-in for androidx.coordinatorlayout CoordinatorLayout: a FrameLayout that keeps insets and a hierarchy listener; no behaviors.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    /** the client's hierarchy change listener */
    public OnHierarchyChangeListener mOnHierarchyChangeListener;
    /** last window insets */
    public Object p;
    /** draw the status bar background */
    public boolean q;

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        mOnHierarchyChangeListener = listener;
    }

    /** children changed: lay them out again */
    public void onChildViewsChanged(int type) {
        requestLayout();
    }
}
