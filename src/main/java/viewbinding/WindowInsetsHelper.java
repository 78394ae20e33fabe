package viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** View-binding lookup: finds a view by id among the children of a root, not the root itself. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
