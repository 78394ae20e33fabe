package app.util2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A button of CommonUtils' custom dialog layout: closes the dialog and hands the click on to the
 * caller's listener as the dialog button it stands for (kind 0 the single OK button, 1 positive,
 * 2 negative).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final DialogInterface.OnClickListener listener;
    public final AlertDialog dialog;
    public final int kind;

    public DialogButtonListener(DialogInterface.OnClickListener listener, AlertDialog dialog, int kind) {
        this.listener = listener;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, kind == 2 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
        }
    }
}
