/*
 * The stored mode does not change behaviour: case 0 and the default branch both call dismiss. Any
 * view it is attached to, such as the portfolio popup's close button, just closes that popup.
 */
package trading.ui;

import android.view.View;

import app.ui.sheet.OrderPopup;

/**
 * Dismisses the given dialog when clicked.
 */
public final class DismissClickListener implements View.OnClickListener {

    public final OrderPopup dialog;
    public final int mode;

    public DismissClickListener(OrderPopup dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {

            case 0:
                dialog.dismiss();
                break;

            default:
                dialog.dismiss();
                break;

        }
    }
}
