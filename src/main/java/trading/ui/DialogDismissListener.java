/*
 * Click listener that dismisses the dialog it was built with. The kind passed to the constructor
 * picks one of three branches (0, 1, or any other value). Every branch ends by dismissing that
 * same dialog, so a click has the same visible effect whatever the kind.
 */
package trading.ui;

import android.app.Dialog;
import android.view.View;

import cc.quarovo.tdstock.trading.Trade_EDDISaveActivity;
import cc.quarovo.tdstock.trading.Trade_FingerPrintOnOffActivity;
import cc.quarovo.tdstock.trading.Trade_LoginActivity;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Dialog dialog = this.dialog;
                int i = Trade_EDDISaveActivity.defaultCode;
                dialog.dismiss();
                return;
            case 1:
                Dialog dialog2 = this.dialog;
                int mode = Trade_FingerPrintOnOffActivity.MODE_NONE;
                dialog2.dismiss();
                return;
            default:
                Dialog dialog3 = this.dialog;
                String str = Trade_LoginActivity.loginAccount;
                dialog3.dismiss();
                return;
        }
    }
}
