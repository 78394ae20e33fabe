// Stand-in for material AppBarLayout: a vertical LinearLayout that keeps its insets and lifted state; no scrolling behaviour.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class AppBarLayout extends LinearLayout {
    /** last window insets */
    public Object lastInsets;
    public Drawable statusBarForeground;
    /** lift on scroll */
    public boolean m;
    private boolean lifted;
    private int topInset;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getTopInset() {
        return topInset;
    }

    public void setTopInset(int inset) {
        topInset = inset;
    }

    /** setLiftedState */
    public boolean f(boolean lifted) {
        if (this.lifted == lifted) {
            return false;
        }
        this.lifted = lifted;
        refreshDrawableState();
        return true;
    }

    /** shouldLift: lifted when the scrolling view is scrolled down */
    public boolean g(View scrollingView) {
        return scrollingView != null && (scrollingView.canScrollVertically(-1) || scrollingView.getScrollY() > 0);
    }

    public boolean isLifted() {
        return lifted;
    }

    public static class BaseBehavior extends app.behavior.ScrollingHeaderBehavior {
        /** onDependentViewChanged-style refresh of the bar */
        public void C(CoordinatorLayout parent, AppBarLayout bar) {
            bar.requestLayout();
        }

        /** the scrolling child of the coordinator, if any */
        public static View z(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!(child instanceof AppBarLayout) && (child.canScrollVertically(1) || child.canScrollVertically(-1))) {
                    return child;
                }
            }
            return null;
        }
    }
}
