/*
 * Reloads the price chart for the period whose radio button was checked. Each known button id sets
 * a period string on the chart and then calls loadPriceData. Any other id changes nothing.
 */
package app.stock;

import android.widget.RadioGroup;

import cc.quarovo.tdstock.activity.chart.PriceChart;
import cc.quarovo.tdstock.activity.groups.stock.PriceChartActivity;

public final class PriceChartPeriodListener implements RadioGroup.OnCheckedChangeListener {
    public final PriceChartActivity activity;

    public PriceChartPeriodListener(final PriceChartActivity priceChartActivity) {
        this.activity = priceChartActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {

        // i is the id of the checked period button
        switch (i){
            case 2131297336:{
                PriceChart priceChart = this.activity.priceChart;
                // The period must be set before loadPriceData, because the load call gets no
                // period argument and depends on this field.
                priceChart.chartPeriod = "TODAY";
                priceChart.loadPriceData();
                return;
            }
            case 2131297338:{
                PriceChart priceChart2 = this.activity.priceChart;
                priceChart2.chartPeriod = "WEEK";
                priceChart2.loadPriceData();
                return;
            }
            case 2131297337:{
                PriceChart priceChart3 = this.activity.priceChart;
                priceChart3.chartPeriod = "1MONTH";
                priceChart3.loadPriceData();
                // Here break has the same effect as return, because no code follows the switch.
                break;
            }
            // The case order does not follow the ids. Only the id-to-period pairs matter, for
            // example 2131297347 gives "3MONTHS".
            case 2131297347:{
                PriceChart priceChart4 = this.activity.priceChart;
                priceChart4.chartPeriod = "3MONTHS";
                priceChart4.loadPriceData();
                return;
            }
            case 2131297344:{
                PriceChart priceChart5 = this.activity.priceChart;
                priceChart5.chartPeriod = "6MONTHS";
                priceChart5.loadPriceData();
                return;
            }
            // Unknown ids, including the -1 that RadioGroup reports when the selection is cleared,
            // leave the current period and data unchanged.
            default:{
                return;
            }
        }
    }
}
