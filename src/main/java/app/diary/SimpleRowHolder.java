/*
 * Plain holder for a title view, an update time and a position.
 */
package app.diary;

import android.widget.TextView;

public final class SimpleRowHolder
{
    public TextView titleText;
    public long updatedAt;
    public int position;
}
