/*
 * Runs when the delete-confirmation dialog is clicked. It closes the dialog, takes the stock code
 * from the list row's tag and sends a delete request for that code, whose reply goes to
 * DeleteAlertCallback.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import android.content.DialogInterface;
import android.view.View;

import app.async.UrlTemplates;
import app.dialog.SessionManager;
import app.error.AppConfig;

import app.stock.StockViewClickListener;

public final class DeleteAlertClickListener implements DialogInterface.OnClickListener {
    public final StockViewClickListener holder;
    public final View rowView;

    public DeleteAlertClickListener(StockViewClickListener holder, View rowView) {
        this.holder = holder;
        this.rowView = rowView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The row's tag must hold the stock code; a row without a tag throws here.
        String stockCode = this.rowView.getTag().toString();
        // The set-alert URL is filled with the language code, the action "delete" and the stock
        // code, in that order.
        String deleteUrl = String.format(UrlTemplates.priceAlertSetUrl, new Object[]{AppConfig.getLanguageCode(), "delete", stockCode});
        new SessionManager((PriceChartAlertListActivity) this.holder.target).startSession(deleteUrl, false, new DeleteAlertCallback(this));
    }
}
