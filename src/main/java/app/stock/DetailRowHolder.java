/*
 * Keeps references to a row's code, name, price, change, rate and icon views so the row can be
 * refilled without finding them again.
 */
package app.stock;

import android.widget.ImageView;
import android.widget.TextView;

public final class DetailRowHolder {

    public TextView codeText;
    public TextView nameText;
    public TextView priceText;
    public TextView changeText;
    public TextView rateText;
    public ImageView iconImage;

    public DetailRowHolder() {}
}
