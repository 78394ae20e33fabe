// Stand-in for material BottomSheetBehavior: keeps the sheet state and moves the sheet view to it; no dragging.
package com.google.android.material.bottomsheet;

import android.view.View;
import java.util.ArrayList;
import java.util.WeakHashMap;

public class BottomSheetBehavior {
    public static final int STATE_DRAGGING = 1, STATE_SETTLING = 2, STATE_EXPANDED = 3, STATE_COLLAPSED = 4, STATE_HIDDEN = 5, STATE_HALF_EXPANDED = 6;
    private static final WeakHashMap<View, BottomSheetBehavior> BEHAVIORS = new WeakHashMap<>();

    /** fit to contents */
    public boolean b = true;
    /** saved flags */
    public int e;
    /** the sheet's background shape */
    public Object i;
    /** skip collapsed */
    public boolean I;
    /** hideable */
    public boolean J;
    /** state */
    public int L_8 = STATE_COLLAPSED;
    /** the drag helper */
    public Object M_3;
    /** padding flags and insets */
    public boolean o, p, q, s, t, u;
    public int m, v, w;
    public final ArrayList<Object> callbacks = new ArrayList<>();
    private View sheet;
    private int peekHeight = 0;

    public static BottomSheetBehavior w(View view) {
        BottomSheetBehavior behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            behavior = new BottomSheetBehavior();
            behavior.sheet = view;
            BEHAVIORS.put(view, behavior);
        }
        return behavior;
    }

    public static BottomSheetBehavior from(View view) {
        return w(view);
    }

    public int getState() {
        return L_8;
    }

    public void setState(int state) {
        if (sheet != null) {
            F(sheet, state, false);
        } else {
            D(state);
        }
    }

    public void setPeekHeight(int height) {
        peekHeight = height;
    }

    /** setStateInternal: tells the callbacks */
    public void D(int state) {
        if (L_8 == state) {
            return;
        }
        L_8 = state;
        for (Object cb : new ArrayList<>(callbacks)) {
            androidx.core.util.Callbacks.call(cb, "onStateChanged", sheet, state);
        }
    }

    /** startSettling: places the view for the state */
    public void F(View child, int state, boolean isReleasingView) {
        sheet = child;
        int parentHeight = child.getParent() instanceof View ? ((View) child.getParent()).getHeight() : child.getHeight();
        int top;
        if (state == STATE_HIDDEN) {
            top = parentHeight;
        } else if (state == STATE_COLLAPSED) {
            top = Math.max(0, parentHeight - Math.max(peekHeight, 0));
        } else if (state == STATE_HALF_EXPANDED) {
            top = parentHeight / 2;
        } else {
            top = Math.max(0, parentHeight - child.getHeight());
        }
        child.offsetTopAndBottom(top - child.getTop());
        D(state);
    }

    /** updates the accessibility actions: nothing to update here */
    public void J() {
    }
}
