/*
 * On click, records an analytics event when the row label equals one of two string resources, then
 * starts a RequestThread carrying a HighlightTask for this row.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import app.base.RequestThread;
import logging.Logger2;
import app.task.HighlightTask;

import cc.quarovo.tdstock.activity.groups.foreignexchange.ForeignExchangeActivity;

public final class FxClickListener implements View.OnClickListener {
    public final ForeignExchangeActivity activity;
    public final String label;
    public final int rowIndex;

    public FxClickListener(ForeignExchangeActivity activity, String label, int rowIndex) {
        this.activity = activity;
        this.label = label;
        this.rowIndex = rowIndex;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        // A label matching neither resource skips tracking, but the request below still starts.
        if (context.getString(2131886458).equals(this.label)) {
            Logger2.trackEvent(context, "request_fx_inter", Logger2.trackingLabel(context));
        } else if (context.getString(2131886460).equals(this.label)) {
            Logger2.trackEvent(context, "request_fx_hk", Logger2.trackingLabel(context));
        }

        (new RequestThread(8, context, new HighlightTask(this.rowIndex, 1, context))).start();
    }
}
