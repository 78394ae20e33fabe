/*
 * Runnable that asks its enquiry activity to request the enquiry data again. Kind 0 only issues
 * the request. Any other kind also turns off the activity's refreshLayout refreshing state right
 * after requestEnquiry returns, whatever the request's outcome.
 */
package trading.ui;

import cc.quarovo.tdstock.trading.Trade_EDDIEnquiryActivity;

public final class EddieEnquiryRefreshTask implements Runnable {
    public final int kind;
    public final Trade_EDDIEnquiryActivity activity;

    public EddieEnquiryRefreshTask(Trade_EDDIEnquiryActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Trade_EDDIEnquiryActivity activity = this.activity;
                TradeListAdapter adapter = Trade_EDDIEnquiryActivity.recordAdapter;
                activity.requestEnquiry();
                return;
            default:
                Trade_EDDIEnquiryActivity activity2 = this.activity;
                TradeListAdapter adapter2 = Trade_EDDIEnquiryActivity.recordAdapter;
                activity2.requestEnquiry();
                activity2.refreshLayout.setRefreshing(false);
                return;
        }
    }
}
