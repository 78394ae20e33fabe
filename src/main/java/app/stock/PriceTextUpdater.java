/*
 * Updates a TextView as a Runnable, for posting to a UI thread. Mode 0 removes the background and
 * colours the text by sign, and any other mode clears the text.
 */
package app.stock;

import android.graphics.Color;
import android.widget.TextView;

import cc.quarovo.tdstock.activity.groups.stock.CurrentStockInfoActivity;

public final class PriceTextUpdater implements Runnable {

    public final int mode;
    public final TextView view;

    /**
     * The mode is fixed here: 0 means restyle and any other value means clear.
     */
    public PriceTextUpdater(final TextView textView, int mode) {
        this.mode = mode;
        this.view = textView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        TextView view = this.view;
        switch(mode) {
            case 0 : {
                String s = CurrentStockInfoActivity.subscribedStockItem;
                view.setBackgroundDrawable(null);
                // negative values are shown in red, others in green
                if (view.getText().toString().indexOf("-") >= 0) {
                    view.setTextColor(Color.RED);

                } else {
                    view.setTextColor(Color.GREEN);

                }
                break;
            }
            // This branch leaves the background and colour as they are and only empties the text.
            default : {
                view.setText("");

                break;
            }
        }
    }
}
