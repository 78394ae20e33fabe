/*
 * Holds the icon and label of one traffic menu row for view reuse.
 */
package app.dispatch4;

import android.widget.ImageView;
import android.widget.TextView;

public final class TrafficRowHolder {
    public ImageView iconView;
    public TextView labelView;

    public TrafficRowHolder() {
    }
}
