/*
 * Item and row holder for MultiTypeListAdapter type 6; recordId is its row id.
 */
package app.diary;

import android.widget.TextView;

public final class OrderRowHolder
{
    public TextView timeText;
    public TextView valueText;
    public long recordId;
    public int sortOrder;
}
