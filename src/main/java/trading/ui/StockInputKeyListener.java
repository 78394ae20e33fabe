/*
 * Drives the on-screen number pad of the stock input screen. Mode 0 is shared by every digit key
 * and the backspace key and edits the display text according to the view id. Any other mode is the
 * submit key: it checks the login session, validates the displayed code and passes it to
 * submitStockCode with leading zeros stripped. The display TextView is the only state the two
 * modes share.
 */
package trading.ui;

import app.trade.SessionManager;
import android.view.View;
import android.widget.TextView;

import app.util.NumberFormatUtils;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_StockInputActivity;
import logging.ErrorLogger;

public final class StockInputKeyListener implements View.OnClickListener {

    public final int mode;
    public final Trade_StockInputActivity activity;

    public StockInputKeyListener(Trade_StockInputActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int i = mode;
        final Trade_StockInputActivity act = activity;
        switch (i) {
            case 0: {
                int viewId = view.getId();
                TextView display = (TextView) act.findViewById(R.id.txtNumPadDisplay);
                String text = display.getText().toString();
                // An empty display is kept as "" so the length checks and appends below work on
                // it.
                if (text == null || text.length() == 0) {
                    text = "";
                }
                int inputState = Trade_StockInputActivity.inputState;
                // Long codes allow 6 digits and short codes 5; e.g. with a limit of 5 and "12345"
                // shown, pressing 6 leaves the display unchanged.
                int maxLen = act.longStockCode ? 6 : 5;
                // Backspace still works once the code has reached its maximum length
                if (text.length() < maxLen || viewId == R.id.btnCancel) {
                    switch (viewId) {
                        case R.id.num0:
                            // Each digit key appends its digit, e.g. "12" followed by num3 gives
                            // "123".
                            text = text + "0";
                            break;
                        case R.id.num1:
                            text = text + "1";
                            break;
                        case R.id.num2:
                            text = text + "2";
                            break;
                        case R.id.num3:
                            text = text + "3";
                            break;
                        case R.id.num4:
                            text = text + "4";
                            break;
                        case R.id.num5:
                            text = text + "5";
                            break;
                        case R.id.num6:
                            text = text + "6";
                            break;
                        case R.id.num7:
                            text = text + "7";
                            break;
                        case R.id.num8:
                            text = text + "8";
                            break;
                        case R.id.num9:
                            text = text + "9";
                            break;
                        case R.id.btnCancel:
                            // Backspace on an empty display is skipped by this check, so dropLast
                            // only ever receives a non-empty string.
                            if (text.length() != 0) {
                                text = ErrorLogger.dropLast(1, 0, text);
                            }
                            break;
                    }
                    // A view id not listed above leaves the text as it was, but it is still
                    // written back to the display.
                    display.setText(text);
                }
                break;
            }
            default: {
                int inputState = Trade_StockInputActivity.inputState;
                // The login check runs first, so a logged-out session only shows the login-failed
                // message and nothing is read or submitted.
                if (!SessionManager.isLoggedInSession()) {
                    act.showMessage(act.getString(R.string.erc_login_failed));
                } else {
                    // The key is made unclickable while the code is checked and submitted, and is
                    // made clickable again on both branches below.
                    view.setClickable(false);
                    String code = ((TextView) act.findViewById(R.id.txtNumPadDisplay)).getText().toString();
                    // An empty display or a code of only zeros is rejected with a message, not submitted.
                    if (code == null || code.length() == 0 || NumberFormatUtils.stripLeadingZeros(code).equals("0")) {
                        act.showMessage(act.getString(R.string.trading_stub_text));
                        view.setClickable(true);
                    } else {
                        // The stripped form is sent rather than the raw display text, so a code
                        // typed with leading zeros submits the same code as one typed without
                        // them.
                        Trade_StockInputActivity.submitStockCode(act, NumberFormatUtils.stripLeadingZeros(code));
                        view.setClickable(true);
                    }
                }
                break;
            }
        }
    }
}
