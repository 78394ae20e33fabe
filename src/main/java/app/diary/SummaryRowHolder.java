/*
 * Item and row holder for MultiTypeListAdapter's default type; rowId is its row id.
 */
package app.diary;

import android.widget.TextView;

public final class SummaryRowHolder
{
    public TextView symbolText;
    public long rowId;
    public TextView descText;
    public TextView changeText;
}
