/*
 * Caches the views of one portfolio row so StockListAdapter can rebind a recycled row without
 * looking them up again.
 */
package app.diary;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class RowViewHolder {

    public TextView nameView;

    public TextView lastPriceView;

    public TextView changeView;

    public TextView rateView;

    public TextView volumeView;

    public ImageView flagIcon;

    /**
     * Copied from the item on each bind: hasFlag shows the flag icon and alert button, and
     * hideAction hides the bookmark button.
     */
    public boolean hasFlag;

    public boolean hideAction;

    public ImageButton alertButton;

    public ImageButton favButton;

    public ImageView arrowIcon;
}
