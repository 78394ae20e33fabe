/*
 * Holds one list row's views and the Rule it currently shows, so a recycled row can be bound again
 * without new view lookups.
 */
package app.diary;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cc.quarovo.tdstock.utils.stockcriteria.Rule;

public final class ViewHolder {
    public CheckBox checkBox;
    public Rule rule;
    public ImageView editIcon;
    public ImageView helpIcon;
    public TextView descText;
}
