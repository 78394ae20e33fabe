/*
 * Hides the soft keyboard of the stock search screen when Enter is pressed in a view it listens
 * to.
 */
package app.stock;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cc.quarovo.tdstock.activity.groups.stock.StockSearchActivity;

public final class EnterKeyListener implements View.OnKeyListener {

    public final StockSearchActivity activity;

    public EnterKeyListener(StockSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View _v, int keyCode, KeyEvent event) {
        // 66 is KeyEvent.KEYCODE_ENTER. Both key-down and key-up return true, which consumes the
        // event so the view does not handle it further.
        if (66 == keyCode || 66 == event.getKeyCode()) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
            return true;
        } else {
            return false;
        }
    }
}
