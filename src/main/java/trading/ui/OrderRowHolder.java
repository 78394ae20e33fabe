/*
 * Caches one order row's child views so KeypadOrderAdapter.getView can fetch them from the view
 * tag instead of finding them again.
 */
package trading.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public final class OrderRowHolder {
    public View colorBar;
    public TextView statusText;
    public TextView codeText;
    public TextView amountText;
    public TextView priceText;
    /** Filled quantity. */
    public TextView filledText;
    public TextView remarkText;
    public ImageButton  cancelButton;
    public ImageButton  modifyButton;
}
