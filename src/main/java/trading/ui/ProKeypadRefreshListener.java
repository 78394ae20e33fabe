/*
 * Handles a pull on the order list by either reloading order data or only ending the refresh
 * indicator.
 */
package trading.ui;

import cc.quarovo.tdstock.trading.Trade_OrderKeypadProfessionalActivity;
import cc.quarovo.tdstock.view.MyListView;
import app.trade.SessionManager;

/**
 * Pull-to-refresh of the order list: reloads the order data, or just ends the refresh.
 */
public final class ProKeypadRefreshListener implements MyListView.OnRefreshListener {

    public final Trade_OrderKeypadProfessionalActivity activity;

    public ProKeypadRefreshListener(Trade_OrderKeypadProfessionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reload is skipped only while submitting and either background refresh is set or the
        // symbol is not numeric; then the indicator is just stopped.
        if ((SessionManager.isBackgroundRefresh
                || SessionManager.isNotNumeric(activity.stockViewInfo.symbol))
                && activity.submitting) {
            // The list view may be null, in which case nothing further happens.
            if (activity.orderListView != null) {
                activity.orderListView.onRefreshComplete();
            }
        } else {
            activity.requestOrderData(true);
        }
    }

    @Override
    public void onRefreshDone() {
    }

}
