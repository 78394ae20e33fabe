// Stand-in for material SwipeDismissBehavior: keeps its settings; a view may be swiped away when it is shown.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0, SWIPE_DIRECTION_END_TO_START = 1, SWIPE_DIRECTION_ANY = 2;

    /** settles a dragged view at a position: moves it there */
    public static class DragHelper {
        public View captured;

        public boolean o(int left, int top) {
            if (captured == null) {
                return false;
            }
            captured.offsetLeftAndRight(left - captured.getLeft());
            captured.offsetTopAndBottom(top - captured.getTop());
            return false;
        }

        /** steps a settle under way and tells whether it is still moving: o moves at once, so none is */
        public boolean continueSettling(boolean deferCallbacks) {
            return false;
        }
    }

    /** the drag helper */
    public DragHelper a = new DragHelper();
    /** the dismiss listener */
    public Object c;
    /** swipe direction */
    public int d = SWIPE_DIRECTION_ANY;
    /** start of the alpha fade, as a fraction of the width */
    public float e = 0f;
    /** end of the alpha fade, as a fraction of the width */
    public float f = 0.5f;

    /** canSwipeDismissView */
    public boolean s(View view) {
        return view != null && view.isShown();
    }
}
