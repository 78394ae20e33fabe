package app.callback2;

import android.view.View;

/** What a bounds check asks of a list: its children, the parent's start and end, each child's edges. */
public interface BoundsCheckCallback {
    View getChildView(int index);

    /** The parent's start edge. */
    int getItemCount();

    /** The parent's end edge. */
    int getScrollRange();

    int getViewTopOffset(View view);

    int getViewBottomOffset(View view);
}
