package layout;

import android.view.ViewGroup;

/** A coordinator child's layout params: its margins plus the behaviour attached to it. */
public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    public Object behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }
}
