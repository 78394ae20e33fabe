package app.callback2;

import java.util.ArrayList;

/** Holds the list's detached view holders for reuse. */
public final class ViewRecycler {
    public final ArrayList<ViewHolder> cachedViews = new ArrayList<>();
    public final ArrayList<ViewHolder> recycledViews = new ArrayList<>();

    /** Moves the cached holder at index to the recycled pool. */
    public void recycleCachedViewAt(int index) {
        recycledViews.add(cachedViews.remove(index));
    }
}
