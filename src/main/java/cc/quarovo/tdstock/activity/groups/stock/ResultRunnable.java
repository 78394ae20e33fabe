/*
 * Applies a successful server reply on the screen's handler, after a callback has checked the
 * reply code. The type chosen by the callback selects the branch. Type 0 comes from
 * StockRecordsCallback and fills the price chart's alert limits, and type 1 comes from
 * AlertListCallback and rebuilds the alert list. Any other value, posted as 2 by
 * SearchWarrantCallback, rebuilds the warrant search rows. Each branch casts callback back to its
 * own class, so a type posted with the wrong callback throws ClassCastException.
 */
package cc.quarovo.tdstock.activity.groups.stock;

import app.dialog.ResponseHandler;

import app.diary.OrderRowHolder;

import android.widget.TextView;

import cc.quarovo.tdstock.Http.bean.StockRecordsBean;
import cc.quarovo.tdstock.Http.bean.StockSearchWarrantBean;
import cc.quarovo.tdstock.Http.bean.dto.SearchWarrant;
import cc.quarovo.tdstock.Http.bean.dto.Stock_PriceAlert;
import cc.quarovo.tdstock.Http.bean.dto.Stock_PriceChart;
import cc.quarovo.tdstock.activity.chart.PriceChart;

import java.util.LinkedHashMap;
import java.util.List;

public final class ResultRunnable implements Runnable {
    /**
     * Kept so run() can reach the activity through it; its class must match type.
     */
    public final ResponseHandler callback;
    public final int type;
    public final Object result;

    public ResultRunnable(ResponseHandler callback, Object result, int type) {
        this.type = type;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // Loop index for the type 0 branch.
        int i = 0;
        switch (this.type) {
            case 0:
                PriceChartActivity chartActivity = ((StockRecordsCallback) this.callback).chartActivity;
                StockRecordsBean stockRecordsBean = (StockRecordsBean) this.result;
                // A null reply changes nothing on the chart screen.
                if (stockRecordsBean != null) {
                    if (stockRecordsBean.getRecord() != null) {
                        // The map is rebuilt only when records came back; a null record list keeps
                        // the earlier map.
                        chartActivity.alertMap = new LinkedHashMap();
                        List record = stockRecordsBean.getRecord();
                        while (true) {
                            int i2 = i;
                            if (i2 >= record.size()) {
                                break;
                            }
                            // Each entry holds the above limit, below limit, above-enabled flag
                            // and below-enabled flag, in that order; a later record with the same
                            // stock code overwrites an earlier one.
                            String[] strings = new String[4];
                            Stock_PriceChart s = (Stock_PriceChart) record.get(i2);
                            String code = s.getStockCode();
                            strings[0] = s.getPriceAlert().getAbove();
                            strings[1] = s.getPriceAlert().getBelow();
                            strings[2] = s.getPriceAlert().getAboveEnabled();
                            strings[3] = s.getPriceAlert().getBelowEnabled();
                            chartActivity.alertMap.put(code, strings);
                            i = i2 + 1;
                        }
                    }
                    // Reset first, so it ends true only when the current stock has both limits
                    // set.
                    chartActivity.priceChart.isAlertEnabled = false;
                    // Without an alert for the shown stock, the add-alert button is disabled and
                    // both chart limits are cleared.
                    if (chartActivity.alertMap == null || !chartActivity.alertMap.containsKey(chartActivity.stockCode)) {
                        chartActivity.addAlertButton.setEnabled(false);
                        chartActivity.priceChart.applyLimits(null, null);
                    } else {
                        chartActivity.addAlertButton.setEnabled(true);
                        String[] limits = (String[]) chartActivity.alertMap.get(chartActivity.stockCode);
                        // Guards against a short array, though entries built above always have
                        // four slots.
                        if (limits != null && limits.length > 3) {
                            if (limits[0] != null && limits[1] != null) {
                                chartActivity.priceChart.isAlertEnabled = true;
                            }
                            chartActivity.priceChart.applyLimits(limits[0], limits[1]);
                            // A "0" in the enabled flags picks the message: both off gives 5, only
                            // the above alert off gives 6, only the below alert off gives 7, and
                            // with both on nothing is shown. For example, flags "1" and "0" show
                            // 7.
                            if ("0".equals(limits[2]) && "0".equals(limits[3])) {
                                chartActivity.priceChart.showLimitError(5);
                            } else if ("0".equals(limits[2])) {
                                chartActivity.priceChart.showLimitError(6);
                            } else if ("0".equals(limits[3])) {
                                chartActivity.priceChart.showLimitError(7);
                            }
                        }
                    }
                    PriceChart chart = chartActivity.priceChart;
                    // While no price task exists one is started; otherwise the chart is only
                    // redrawn so the new limits show.
                    if (chart.priceTask == null) {
                        chart.loadPriceData();
                    } else {
                        chartActivity.priceChart.invalidateChart();
                    }
                }
                break;
            case 1:
                PriceChartAlertListActivity alertListActivity = ((AlertListCallback) this.callback).alertListActivity;
                StockRecordsBean alertRecordsBean = (StockRecordsBean) this.result;
                // The list is emptied before any check, so a null reply also leaves it empty.
                alertListActivity.alerts.clear();
                if (alertRecordsBean == null || alertRecordsBean.getRecord() == null) {
                    alertListActivity.adapter.notifyDataSetChanged();
                    break;
                } else {
                    for (int i3 = 0; i3 < alertRecordsBean.getRecord().size(); i3++) {
                        Stock_PriceChart s2 = (Stock_PriceChart) alertRecordsBean.getRecord().get(i3);
                        Stock_PriceAlert alert = s2.getPriceAlert();
                        // Nine fields per row in a fixed order: code, name, nominal, above,
                        // above-enabled, below, below-enabled, spread value, price length.
                        String[] alertInfo = {s2.getStockCode(), alert.getStockName(), alert.getNominal(), alert.getAbove(), alert.getAboveEnabled(), alert.getBelow(), alert.getBelowEnabled(), alert.getSpreadValue(), alert.getPriceLength()};
                        alertListActivity.alerts.add(alertInfo);
                    }
                    // Also after an empty list, so the last deleted alert leaves the screen.
                    alertListActivity.adapter.notifyDataSetChanged();
                    break;
                }
            default:
                SearchWarrantActivity searchWarrantActivity = ((SearchWarrantCallback) this.callback).searchActivity;
                List<SearchWarrant> warrantList = ((StockSearchWarrantBean) this.result).getStock();
                // With no warrant list in the reply, the list gets 20 blank rows with ids 0 to 19,
                // each holding empty text views.
                if (warrantList == null) {
                    searchWarrantActivity.warrants.clear();
                    int i4 = 0;
                    while (i4 < 20) {
                        OrderRowHolder rowItem = new OrderRowHolder();
                        rowItem.timeText = new TextView(searchWarrantActivity);
                        rowItem.valueText = new TextView(searchWarrantActivity);
                        rowItem.recordId = (long) i4;
                        searchWarrantActivity.warrants.add(rowItem);
                        i4++;
                    }
                    searchWarrantActivity.adapter.notifyDataSetChanged();
                    break;
                } else {
                    searchWarrantActivity.warrants.clear();
                    for (SearchWarrant t : warrantList) {
                        OrderRowHolder rowHolder = new OrderRowHolder();
                        rowHolder.timeText = new TextView(searchWarrantActivity);
                        rowHolder.valueText = new TextView(searchWarrantActivity);
                        // Ids start at 90000 and follow the row's position, so the third warrant
                        // gets 90002; the list was cleared just before, so the size counts only
                        // rows from this reply.
                        rowHolder.recordId = ((long) searchWarrantActivity.warrants.size()) + 90000;
                        TextView textView = rowHolder.timeText;
                        // A missing code or name is shown as "--".
                        String str = "--";
                        textView.setText(t.getStockCode() == null ? "--" : t.getStockCode());
                        TextView textView2 = rowHolder.valueText;
                        if (t.getStockName() != null) {
                            str = t.getStockName();
                        }
                        textView2.setText(str);
                        searchWarrantActivity.warrants.add(rowHolder);
                    }
                    searchWarrantActivity.adapter.notifyDataSetChanged();
                    break;
                }
        }
    }
}
