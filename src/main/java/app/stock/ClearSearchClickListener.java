/*
 * Click listener that clears the search activity's text field by setting it to the empty string;
 * mode 0 and every other mode do the same.
 */
package app.stock;

import android.view.View;

import cc.quarovo.tdstock.activity.groups.stock.StockSearchActivity;

public final class ClearSearchClickListener implements View.OnClickListener {

    public final StockSearchActivity activity;
    public final int mode;

    public ClearSearchClickListener(StockSearchActivity host, int type) {
        this.mode = type;
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                activity.searchEditText.setText("");
                return;
            } default: {
                activity.searchEditText.setText("");
            }
        }
    }
}
