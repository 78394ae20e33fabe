/*
 * Handles a confirm dialog button. It closes the dialog, calls removeStockCode on the owner, then
 * sends the add request with the confirm value given at construction.
 */
package app.diary;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final StockSelectionAdapter owner;

    public final boolean confirm;

    public ConfirmDialogListener(StockSelectionAdapter owner, boolean confirm) {
        this.owner = owner;
        this.confirm = confirm;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

        dialog.dismiss();
        StockSelectionAdapter.removeStockCode(this.owner);
        this.owner.sendAddRequest(this.confirm);
    }
}
