/*
 * Handles dialog buttons for PriceChartActivity, with the action chosen at construction and the
 * pressed button index ignored. Every branch dismisses the dialog before acting. Action 0 sends an
 * alert delete request whose reply goes to PriceAlertDeleteCallback. Action 1 submits the alert,
 * and any other value goes back.
 */
package app.stock;

import android.content.DialogInterface;

import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.error.AppConfig;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;

import java.text.NumberFormat;

public final class PriceChartDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 means delete the alert, 1 means submit it, and any other value means go back.
     */
    public final int which;
    public final PriceChartActivity activity;

    public PriceChartDialogClickListener(final PriceChartActivity priceChartActivity, int i) {
        this.which = i;
        this.activity = priceChartActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.which;
        PriceChartActivity priceChartActivity = this.activity;

        switch (i2) {
            case 0:
                dialogInterface.dismiss();
                // The URL is filled in order with the account id, "delete" and the stock code. The
                // callback is given this listener so it can reach the activity.
                new SessionManager(priceChartActivity).startSession(String.format(UrlTemplates.priceAlertSetUrl, AppConfig.getAccountId(), "delete", priceChartActivity.stockCode), false, new PriceAlertDeleteCallback(this));
                return;
            case 1:
                dialogInterface.dismiss();
                NumberFormat numberFormat = PriceChartActivity.numberFormat;
                // Submits with false. Only the action value separates this path from the delete
                // path.
                priceChartActivity.submitAlert(false);
                return;
            default:
                dialogInterface.dismiss();
                NumberFormat numberFormat2 = PriceChartActivity.numberFormat;
                priceChartActivity.goBack();
                return;
        }
    }
}
