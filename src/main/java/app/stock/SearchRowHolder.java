/*
 * Holds a search row's code, name and extra text views; the tap handler reads the code back from
 * it.
 */
package app.stock;

import android.widget.TextView;

public final class SearchRowHolder {

    public TextView codeText;
    public TextView nameText;
    public TextView extraText;

    public SearchRowHolder() {}
}
