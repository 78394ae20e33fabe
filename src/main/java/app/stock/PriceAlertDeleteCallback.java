/*
 * Handles the reply to the delete request sent by PriceChartDialogClickListener when its action is
 * 0. It does nothing unless the chart activity's UI is active. A non-"0" status in the outer reply
 * shows that reply's message. Only when both the outer and the bean status are "0" does it show a
 * toast and clear the chart's alert state.
 */
package app.stock;

import android.widget.Toast;

import app.dialog.ResponseHandler;
import app.core.AppExecutors;
import cc.quarovo.tdstock.Http.bean.SetStockPriceAlertBean;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;

import java.text.NumberFormat;

class PriceAlertDeleteCallback extends ResponseHandler<SetStockPriceAlertBean> {
    public final PriceChartDialogClickListener outer;

    public PriceAlertDeleteCallback(final PriceChartDialogClickListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public final void onResponse(AppExecutors appExecutors, Object obj) {
        SetStockPriceAlertBean setStockPriceAlertBean = (SetStockPriceAlertBean) obj;
        PriceChartActivity priceChartActivity = this.outer.activity;
        // When the UI is inactive, the reply is dropped, so no toast is shown and no views are
        // touched.
        if (priceChartActivity.isUIActive) {
            // The outer status is checked first. With outer "0" but a bean status other than "0",
            // neither branch runs and nothing is shown.
            if (!((String) appExecutors.status).equals("0")) {
                NumberFormat numberFormat = PriceChartActivity.numberFormat;
                priceChartActivity.showMessage((String) appExecutors.message);
            } else if (setStockPriceAlertBean.getStatus().equals("0")) {
                NumberFormat numberFormat2 = PriceChartActivity.numberFormat;
                Toast.makeText(priceChartActivity, "\u522a\u9664\u6210\u529f !", Toast.LENGTH_LONG).show();
                // Both limits are passed as null, alerts are turned off, and then the chart is
                // redrawn so the change shows.
                priceChartActivity.priceChart.applyLimits(null, null);
                priceChartActivity.priceChart.isAlertEnabled = false;
                priceChartActivity.priceChart.invalidateChart();
                priceChartActivity.addAlertButton.setEnabled(false);
                // Removes the local entry for this stock so it matches the server-side deletion.
                if (priceChartActivity.alertMap.containsKey(priceChartActivity.stockCode)) {
                    priceChartActivity.alertMap.remove(priceChartActivity.stockCode);
                }
            }
        }
    }
}
