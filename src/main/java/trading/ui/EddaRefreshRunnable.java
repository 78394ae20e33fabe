/*
 * Re-requests the EDDA enquiry on its activity. Mode 0 also ends the pull-to-refresh indicator,
 * while any other mode only reloads.
 */
package trading.ui;

import cc.quarovo.tdstock.trading.Trade_EDDAEnquiryActivity;

public final class EddaRefreshRunnable implements Runnable {

    public final int mode;
    public final Trade_EDDAEnquiryActivity activity;

    public EddaRefreshRunnable(Trade_EDDAEnquiryActivity activity, int i) {
        mode = i;
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = mode;
        final Trade_EDDAEnquiryActivity act = activity;
        switch (i) {
            default:
                TradeListAdapter adapter = Trade_EDDAEnquiryActivity.recordAdapter;
                act.requestEnquiry();
                break;
            case 0:
                TradeListAdapter adapter2 = Trade_EDDAEnquiryActivity.recordAdapter;
                act.requestEnquiry();
                // The refreshing flag is cleared once the new request has been sent, not when its
                // results arrive.
                act.refreshLayout.setRefreshing(false);
                break;
        }
    }
}
