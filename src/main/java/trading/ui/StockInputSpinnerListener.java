/*
 * Switches the stock input screen between the two entry modes offered in a spinner. Position 0
 * shows the number pad and its display and hides the text field and the soft keyboard; position 1
 * hides the pad and opens the text field with the keyboard. Each choice is saved in shared
 * preferences under "tradeChckUSStock" as "HK" or "US". Selecting position 1 also attaches the
 * editor listener that submits typed codes.
 */
package trading.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.trade.SessionManager;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_StockInputActivity;

public final class StockInputSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final Trade_StockInputActivity activity;
    public final EditText editText;

    public StockInputSpinnerListener(Trade_StockInputActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onNothingSelected(AdapterView parent) {}

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        final Trade_StockInputActivity act = activity;
        LinearLayout numpad = (LinearLayout) act.findViewById(R.id.layNumPad);
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        View display = act.findViewById(R.id.txtNumPadDisplay);

        // Positions other than 0 and 1 change nothing.
        switch (position) {
            case 0: {
                numpad.setVisibility(View.VISIBLE);
                display.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                // Any exception from hiding the keyboard is swallowed, so the mode switch still
                // completes and the preference is still saved.
                try {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                } catch (Exception e) {}
                SharedPreferences prefs = SessionManager.sharedPrefs;
                // The choice is only saved when the shared preferences exist; otherwise the views
                // still switch but nothing is stored.
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("tradeChckUSStock", "HK");
                    editor.apply();
                }
                break;
            }
            case 1: {
                numpad.setVisibility(View.GONE);
                display.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                editText.requestFocus();
                editText.setTransformationMethod(act.codeTransformation);
                // Flag value 2 is InputMethodManager.SHOW_FORCED, and it is requested after the
                // field has taken focus.
                imm.showSoftInput(editText, 2);
                SharedPreferences prefs = SessionManager.sharedPrefs;
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("tradeChckUSStock", "US");
                    editor.apply();
                }
                ((EditText) act.findViewById(R.id.txtSearchInput)).setOnEditorActionListener(
                        new StockInputEditorActionListener(this, editText));
                break;
            }
        }
    }
}
