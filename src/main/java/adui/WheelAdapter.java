/*
 * Supplies a wheel's item count and each item's view, possibly reusing one.
 */
package adui;

import android.view.View;
import android.widget.LinearLayout;

public interface WheelAdapter {
    int getCount();
    View getView(int index, View reusedView, LinearLayout parent);
}
