/*
 * Submits a typed stock code when the keyboard's Done action fires. The text has its leading zeros
 * stripped, is upper-cased and is passed to submitStockCode; an empty result shows a message
 * instead. The listener reaches the activity through the spinner listener that created it.
 */
package trading.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.util.NumberFormatUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_StockInputActivity;

public final class StockInputEditorActionListener implements TextView.OnEditorActionListener {

    public final StockInputSpinnerListener spinnerListener;
    public final EditText editText;

    public StockInputEditorActionListener(StockInputSpinnerListener listener, EditText editText) {
        spinnerListener = listener;
        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Trade_StockInputActivity activity = spinnerListener.activity;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            String raw = editText.getText().toString();
            String code = NumberFormatUtils.stripLeadingZeros(raw);
            // For empty input the keyboard has already been hidden, and returning false leaves the
            // action to default handling.
            if (TextUtils.isEmpty(code)) {
                activity.showMessage(activity.getString(R.string.trading_stub_text));
                return false;
            }
            Trade_StockInputActivity.submitStockCode(activity, code.toUpperCase());
            return true;
        }
        // Other IME actions are not consumed.
        return false;
    }
}
