/*
 * Plain holder for code, name and price text views and a volume.
 */
package app.diary;

import android.widget.TextView;

public final class TradeRowHolder
{
    public TextView codeText;
    public TextView nameText;
    public TextView priceText;
    public long volume;
}
