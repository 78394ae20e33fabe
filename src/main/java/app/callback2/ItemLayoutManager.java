/*
 * Reads padding and children from the host view set on it, and answers each item change by
 * requesting a new layout.
 */
package app.callback2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Lays out a list's children; told of adapter changes so it can move or rebind them. */
public abstract class ItemLayoutManager extends RecyclerView.LayoutManager {
    public View host;
    public int height;

    /**
     * With no host, padding counts as 0. getChildAt returns null both then and when host is not a
     * ViewGroup.
     */
    public int getPaddingTop() {
        return host != null ? host.getPaddingTop() : 0;
    }

    public int getPaddingBottom() {
        return host != null ? host.getPaddingBottom() : 0;
    }

    public View getChildAt(int index) {
        return host instanceof android.view.ViewGroup ? ((android.view.ViewGroup) host).getChildAt(index) : null;
    }

    /**
     * The position and count are ignored: any add, remove, update or move leads to one full layout
     * pass.
     */
    public void onItemsAdded(int positionStart, int itemCount) {
        requestLayout();
    }

    public void onItemsRemoved(int positionStart, int itemCount) {
        requestLayout();
    }

    public void onItemsUpdated(int positionStart, int itemCount) {
        requestLayout();
    }

    public void onItemsMoved(int from, int to) {
        requestLayout();
    }
}
