/*
 * Item and row holder for MultiTypeListAdapter type 0, whose volume is the row id.
 */
package app.diary;

import android.widget.TextView;

public final class StockRowHolder
{
    public long volume;
    public TextView changeText;
    public TextView lastText;
    public TextView codeText;
    public TextView rateText;
    public TextView nameText;
}
