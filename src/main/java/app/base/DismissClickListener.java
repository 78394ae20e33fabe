/*
 * Closes a MessageDialog when a view is clicked. The listener keeps the dialog and an integer
 * index, and onClick switches on that index. Every branch, including default, ends by calling
 * dismiss on the dialog, so a click has the same visible effect for any index value. Some branches
 * first read a static field of BMPPortfolioActivity or BMPCurrentStockInfoActivity.
 */
package app.base;

import android.app.Dialog;
import android.view.View;

import cc.quarovo.tdstock.activity.groups.monitor.BMPPortfolioActivity;
import cc.quarovo.tdstock.activity.groups.stock.BMPCurrentStockInfoActivity;

import dialog.ui.MessageDialog;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Dialog to close. onClick assigns it to an android Dialog variable, which compiles only
     * because MessageDialog is a Dialog subtype.
     */
    public final MessageDialog dialog;
    /**
     * Branch selector fixed at construction. Any int is accepted, and values outside 0 to 14 go to
     * the default branch.
     */
    public final int index;

    @Override
    public final void onClick(View v) {
        int i = index;
        Dialog dialog = this.dialog;
        // Branches 2 to 7 read BMPPortfolioActivity.isRefreshing and branches 10 to 13 read
        // BMPCurrentStockInfoActivity.DEFAULT_INDEX into locals before dismissing; all other
        // branches only dismiss.
        switch (i) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            case 2: {
                boolean z = BMPPortfolioActivity.isRefreshing;
                dialog.dismiss();
                return;
            }
            case 3: {
                boolean z2 = BMPPortfolioActivity.isRefreshing;
                dialog.dismiss();
                return;
            }
            case 4: {
                boolean z3 = BMPPortfolioActivity.isRefreshing;
                dialog.dismiss();
                return;
            }
            case 5: {
                boolean z4 = BMPPortfolioActivity.isRefreshing;
                dialog.dismiss();
                return;
            }
            case 6: {
                boolean z5 = BMPPortfolioActivity.isRefreshing;
                dialog.dismiss();
                return;
            }
            case 7: {
                boolean z6 = BMPPortfolioActivity.isRefreshing;
                dialog.dismiss();
                return;
            }
            case 8: {
                dialog.dismiss();
                return;
            }
            case 9: {
                dialog.dismiss();
                return;
            }
            case 10: {
                int i2 = BMPCurrentStockInfoActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 11: {
                int i3 = BMPCurrentStockInfoActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 12: {
                int i4 = BMPCurrentStockInfoActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 13: {
                int i5 = BMPCurrentStockInfoActivity.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            case 14: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Nothing is checked here, so a null dialog shows up as a NullPointerException on the first
     * click rather than at construction.
     */
    public DismissClickListener(MessageDialog messageDialog, int i) {
        super();
        this.index = i;
        this.dialog = messageDialog;
        return;
    }
}
