/*
 * Plain holder for four text views of one row, with no behaviour.
 */
package app.diary;

import android.widget.TextView;

public final class LabelRowHolder
{
    public TextView second;
    public TextView third;
    public TextView fourth;
    public TextView first;
}
