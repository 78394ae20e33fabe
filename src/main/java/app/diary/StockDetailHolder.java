/*
 * Caches a stock row's name, price and icon views together with its code, market and timestamp.
 */
package app.diary;

import android.widget.ImageView;
import android.widget.TextView;

public final class StockDetailHolder {

    public TextView nameView;

    public TextView priceView;

    public ImageView icon;

    public long timestamp;

    public String code;

    public String market;
}
