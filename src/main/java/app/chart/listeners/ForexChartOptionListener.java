/*
 * Click handler that changes one static display flag of ForexChartActivity and redraws the chart.
 * Each click hides the current chart and reloads it with loadFiveDayChart for the activity's
 * static period, so the reload uses the new flag.
 */
package app.chart.listeners;

import android.view.View;

import cc.quarovo.tdstock.activity.chart.ForexChartActivity;

/**
 * OnClickListener for the Forex chart option buttons.
 * {@code kind} selects the option this listener switches (0 to 3).
 */
public final class ForexChartOptionListener implements View.OnClickListener {

    public final int kind;
    public final ForexChartActivity activity;

    public ForexChartOptionListener(ForexChartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 and 1 set todayOnly to false and true. Kind 2 toggles todayChart and any
            // other kind toggles dualMode, so a second click flips those flags back.
            case 0:
                ForexChartActivity.todayOnly = false;
                activity.hideChart();
                activity.loadFiveDayChart(ForexChartActivity.period);
                return;
            case 1:
                ForexChartActivity.todayOnly = true;
                activity.hideChart();
                activity.loadFiveDayChart(ForexChartActivity.period);
                return;
            case 2:
                ForexChartActivity.todayChart = !ForexChartActivity.todayChart;
                activity.hideChart();
                activity.loadFiveDayChart(ForexChartActivity.period);
                return;
            default:
                ForexChartActivity.dualMode = !ForexChartActivity.dualMode;
                activity.hideChart();
                activity.loadFiveDayChart(ForexChartActivity.period);
                return;
        }
    }
}
