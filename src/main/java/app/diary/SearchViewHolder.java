/*
 * Caches a row's action button and label for view recycling.
 */
package app.diary;

import android.widget.Button;
import android.widget.TextView;

public final class SearchViewHolder {

    public Button actionButton;

    public TextView label;
}
