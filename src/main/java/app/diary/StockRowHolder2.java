/*
 * Caches a stock row's name, price and icon views along with its code and last update time.
 */
package app.diary;

import android.widget.ImageView;
import android.widget.TextView;

public final class StockRowHolder2 {

    public TextView nameView;

    public TextView priceView;

    public ImageView icon;

    public String code;

    public long updateTime;
}
