// Stand-in for androidx.recyclerview RecyclerView: a vertical list that binds one view holder of its adapter per item; no recycling or animation.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import java.util.ArrayList;

/**
 * Lays items out as a vertical LinearLayout. The layout manager is only stored, and its spans or
 * orientation take no part in placing children, unlike the library, where it measures and
 * positions every child.
 */
public class RecyclerView extends LinearLayout {
    /** item animator */
    public Object Q;
    /** has fixed size */
    public boolean r0;
    private Adapter adapter;
    private LayoutManager layout;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    /** the update handler's view of the list (app.callback2.ForwardingCallback) */
    public final support.ChildHelper mChildHelper = new support.ChildHelper(this);
    public final app.callback2.ViewRecycler mRecycler = new app.callback2.ViewRecycler();
    public final State mState = new State();
    public app.callback2.ItemLayoutManager mLayout;
    public boolean mItemsChanged;
    public boolean mItemsAddedOrRemoved;

    public static final class State {
        public boolean mStructureChanged;
    }

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        mLayout = layout instanceof app.callback2.ItemLayoutManager ? (app.callback2.ItemLayoutManager) layout : null;
        if (layout != null) {
            layout.recyclerView = this;
        }
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** dispatches a child's detach before it is removed */
    public void o(View child) {
        ViewHolder holder = getChildViewHolder(child);
        if (adapter != null && holder != null) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    /** the view holder bound to a child view (the caller's holder type) */
    @SuppressWarnings("unchecked")
    public static <T> T getChildViewHolderInt(View child) {
        if (child == null || !(child.getParent() instanceof RecyclerView)) {
            return null;
        }
        return (T) ((RecyclerView) child.getParent()).getChildViewHolder(child);
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    void rebind() {
        removeAllViews();
        holders.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            if (holder.itemView.getParent() == null) {
                addView(holder.itemView);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(android.view.ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        /**
         * Every notify call here, including the single-item ones, drops all views and creates and
         * binds a fresh holder for each item, whereas the library reuses holders and rebinds only
         * the changed range.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebind();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Returns the index from the last bind with no adjustment for pending changes; a holder
         * dropped by a rebind keeps its old index, where the library would report NO_POSITION.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }
    }
}
