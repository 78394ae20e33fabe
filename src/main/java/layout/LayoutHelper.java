package layout;

import android.view.View;
import android.view.ViewGroup;

/** Lays out a list's children in one direction: its children, and its size along it. */
public class LayoutHelper {
    public final ViewGroup parent;
    public final boolean horizontal;
    /** The parent's size along the layout direction, padding included. */
    public int totalSize;

    public LayoutHelper(ViewGroup parent, boolean horizontal) {
        this.parent = parent;
        this.horizontal = horizontal;
    }

    public View getChildAt(int index) {
        return parent.getChildAt(index);
    }

    public int getItemCount() {
        return parent.getChildCount();
    }

    public int paddingTotal() {
        return horizontal ? parent.getPaddingLeft() + parent.getPaddingRight()
                : parent.getPaddingTop() + parent.getPaddingBottom();
    }
}
