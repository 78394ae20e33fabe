package app.ui;

import android.content.DialogInterface;

/**
 * The closing button of a stock screen's dialog, by kind: 1 the cancel of the logout confirm,
 * 2 the OK of the internal error dialog. Each one closes the dialog.
 */
public final class FinetListItemHolder implements DialogInterface.OnClickListener {
    public final int kind;

    public FinetListItemHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
