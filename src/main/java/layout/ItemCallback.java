package layout;

import android.view.View;

/** A layout's view of its children, used to check which children are in bounds. */
public interface ItemCallback {
    View getChildView(int index);

    int getItemCount();

    int getViewLeftOffset(View view);

    int getViewRightOffset(View view);

    int getScrollRange();
}
