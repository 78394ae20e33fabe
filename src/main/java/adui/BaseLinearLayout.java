package adui;

import android.widget.LinearLayout;

/**
 * Abstract base whose constructor passes a null Context to LinearLayout.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    protected BaseLinearLayout() {
        super(null);
    }
}
