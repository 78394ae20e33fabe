// Stand-in for material SideSheetBehavior: keeps the sheet state and moves the sheet view to it; no dragging.
package com.google.android.material.sidesheet;

import android.view.View;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SideSheetBehavior {
    public static final int STATE_DRAGGING = 1, STATE_SETTLING = 2, STATE_EXPANDED = 3, STATE_HIDDEN = 5;

    /** tells whether a drag is running */
    public static class DragHelper {
        boolean dragging;

        public boolean isDragging() {
            return dragging;
        }
    }

    /** state */
    public int h = STATE_HIDDEN;
    /** the drag helper */
    public DragHelper i = new DragHelper();
    /** child width */
    public int l;
    /** parent width */
    public int m;
    /** the sheet view */
    public WeakReference<View> n = new WeakReference<>(null);
    public final ArrayList<Object> callbacks = new ArrayList<>();

    public void setSheet(View view) {
        n = new WeakReference<>(view);
    }

    /** setStateInternal */
    public void s(int state) {
        if (h == state) {
            return;
        }
        h = state;
        View sheet = n.get();
        for (Object cb : new ArrayList<>(callbacks)) {
            androidx.core.util.Callbacks.call(cb, "onStateChanged", sheet, state);
        }
    }

    /** startSettling: places the view for the state */
    public void u(View child, int state, boolean isReleasingView) {
        n = new WeakReference<>(child);
        int parentWidth = child.getParent() instanceof View ? ((View) child.getParent()).getWidth() : m;
        m = parentWidth;
        l = child.getWidth();
        int left = state == STATE_HIDDEN ? parentWidth : parentWidth - child.getWidth();
        child.offsetLeftAndRight(left - child.getLeft());
        s(state);
    }
}
