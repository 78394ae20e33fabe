package support;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** A list's view of its children, hidden ones included; data holds the hidden views. */
public final class ChildHelper {
    public final ViewGroup parent;
    public Object data = new ArrayList<View>();

    public ChildHelper(ViewGroup parent) {
        this.parent = parent;
    }

    public int getUnfilteredChildCount() {
        return parent.getChildCount();
    }

    public View getUnfilteredChildAt(int index) {
        return parent.getChildAt(index);
    }
}
