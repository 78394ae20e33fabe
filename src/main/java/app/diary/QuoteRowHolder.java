/*
 * Item and row holder for MultiTypeListAdapter type 1; updateTime is its row id.
 */
package app.diary;

import android.widget.TextView;

public final class QuoteRowHolder
{
    public long updateTime;
    public TextView qtyText;
    public TextView nameText;
    public TextView buyText;
    public TextView sellText;
}
