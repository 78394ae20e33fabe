// Stand-in for the material library's header behavior (renamed): the fling scroller and the header offset.
package app.behavior;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ScrollingHeaderBehavior {
    public OverScroller scroller;
    public int offset;

    /** Moves the header to the offset; returns how far it moved. */
    public int setHeaderOffset(CoordinatorLayout parent, View header, int newOffset) {
        int moved = newOffset - offset;
        header.offsetTopAndBottom(moved);
        offset = newOffset;
        return moved;
    }
}
