/*
 * Turns a dialog cancel into a click on the given listener and logs it. The MessageDialog argument
 * is accepted but not stored.
 */
package dialog.ui;

import logging.Logger2;

import android.content.DialogInterface;
import android.view.View;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final View.OnClickListener clickListener;

    public DialogCancelListener(MessageDialog dialog, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Logger2.v("WhiteMaxDialog", "OnCancelListener");
        // The listener gets a null view, so it must accept null.
        this.clickListener.onClick(null);
    }
}
