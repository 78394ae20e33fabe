package app.callback2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list item holder with the position bookkeeping that the recycler's child callbacks use:
 * its adapter position, moved by offsetPosition, and its state flags (removed, ignored).
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {
    public static final int FLAG_REMOVED = 8;
    public static final int FLAG_IGNORE = 128;

    public int position = -1;
    public int flags;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public final void addFlags(int flag) {
        flags |= flag;
    }

    public final boolean isRemoved() {
        return (flags & FLAG_REMOVED) != 0;
    }

    public final boolean shouldIgnore() {
        return (flags & FLAG_IGNORE) != 0;
    }

    public final void offsetPosition(int offset, boolean applyToPreLayout) {
        position += offset;
    }
}
