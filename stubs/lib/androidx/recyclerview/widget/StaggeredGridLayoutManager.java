// Stand-in for androidx.recyclerview StaggeredGridLayoutManager: items are laid out by the list itself.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public final int spanCount;
    public final int orientation;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    /** checkForGaps: lays the list out again */
    public boolean y0() {
        requestLayout();
        return false;
    }
}
