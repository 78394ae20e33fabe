/*
 * Holds the code and name text views of one row so a recycled row skips lookups.
 */
package app.stock;

import android.widget.TextView;

public final class CodeNameHolder {

    public TextView codeText;
    public TextView nameText;

    public CodeNameHolder() {}
}
