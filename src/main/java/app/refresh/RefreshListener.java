package app.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.quarovo.tdstock.trading.Trade_EDDAEnquiryActivity;
import cc.quarovo.tdstock.trading.Trade_EDDIEnquiryActivity;
import trading.ui.EddaRefreshRunnable;
import trading.ui.EddieEnquiryRefreshTask;

/**
 * Pull-to-refresh of the eDDA (kind 8) and eDDI (kind 9) enquiry lists: posts the enquiry's
 * refresh task that re-requests the list and then ends the spinner.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object activity;
    public final int kind;

    public RefreshListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onRefresh() {
        switch (kind) {
            case 8: {
                Trade_EDDAEnquiryActivity act = (Trade_EDDAEnquiryActivity) activity;
                act.handler.post(new EddaRefreshRunnable(act, 0));
                return;
            }
            default: {
                Trade_EDDIEnquiryActivity act = (Trade_EDDIEnquiryActivity) activity;
                act.handler.post(new EddieEnquiryRefreshTask(act, 1));
                return;
            }
        }
    }
}
