/*
 * Caches the views of a row with an icon on each side of a title.
 */
package app.diary;

import android.widget.ImageView;
import android.widget.TextView;

public final class IconRowHolder {

    public ImageView leftIcon;

    public TextView titleView;

    public ImageView rightIcon;
}
