/*
 * Makes the keyboard's submit key act as the form's submit button. Done, Go or a hardware Enter
 * press triggers it. kind picks which screen's submit path runs. For most kinds this is the same
 * onClick that the button's own click reaches.
 */
package app.input;

import adui.InputDialog;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import cc.quarovo.tdstock.R;
import cc.quarovo.tdstock.trading.Trade_ChgPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_ChgSecondaryPasswordActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;
import cc.quarovo.tdstock.trading.Trade_ModifyKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadActivity;
import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;

/**
 * The "done" key of a password field submits its form, as its button would. kind: 1 change
 * password, 2 change secondary password, 3 trading login, 4 modify keypad, 5 order keypad,
 * 6 professional keypad, 7 the password dialog (InputDialog).
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public EditorActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the key-down half of Enter counts, so one press does not submit twice through its
        // down and up events.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId != EditorInfo.IME_ACTION_DONE && actionId != EditorInfo.IME_ACTION_GO && !enter) {
            // Returning false leaves any other action to the field's default handling.
            return false;
        }
        switch (kind) {
            case 1: {
                Trade_ChgPasswordActivity a = (Trade_ChgPasswordActivity) owner;
                a.onClick(a.findViewById(R.id.trade_changepassword_submit));
                break;
            }
            case 2: {
                Trade_ChgSecondaryPasswordActivity a = (Trade_ChgSecondaryPasswordActivity) owner;
                a.onClick(a.findViewById(R.id.trade_changesecondarypassword_submit));
                break;
            }
            case 3:
                ((Trade_LoginActivity) owner).performLogin();
                break;
            case 4:
                ((Trade_ModifyKeypadActivity) owner).submitOrder(view.getText().toString());
                break;
            case 5:
                ((Trade_OrderKeypadActivity) owner).submitOrder();
                break;
            case 6:
                ((Trade_OrderKeypadProfessionalActivity) owner).modifyOrderFromInput();
                break;
            // Any kind outside 1 to 6 is taken to be the password dialog.
            default: {
                InputDialog dialog = (InputDialog) owner;
                dialog.onClick(dialog.findViewById(R.id.btnSubmitSecondPwdConfirm));
                break;
            }
        }
        // True marks the action as handled, so the editor does not run its own default for it.
        return true;
    }
}
