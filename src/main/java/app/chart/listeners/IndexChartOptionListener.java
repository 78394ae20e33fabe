/*
 * Click handler that sets or toggles one static option of IndexChartActivity, hides the chart and
 * reloads it for the static chartPeriod. Because the options are static fields, every listener
 * shares them and they outlive a single click.
 */
package app.chart.listeners;

import android.view.View;

import cc.quarovo.tdstock.activity.chart.IndexChartActivity;

/**
 * OnClickListener for the Index chart option buttons.
 * {@code kind} selects the option this listener switches (0 to 5).
 */
public final class IndexChartOptionListener implements View.OnClickListener {

    public final int kind;
    public final IndexChartActivity activity;

    public IndexChartOptionListener(IndexChartActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            // Kinds 0 and 1 set isCsMode to false and true; kinds 2 and 3 toggle isOverlayOn and
            // isBolOn, so a second click undoes the first.
            case 0:
                IndexChartActivity.isCsMode = false;
                activity.hideChart();
                activity.loadFiveDayChart(IndexChartActivity.chartPeriod);
                return;
            case 1:
                IndexChartActivity.isCsMode = true;
                activity.hideChart();
                activity.loadFiveDayChart(IndexChartActivity.chartPeriod);
                return;
            case 2:
                IndexChartActivity.isOverlayOn = !IndexChartActivity.isOverlayOn;
                activity.hideChart();
                activity.loadFiveDayChart(IndexChartActivity.chartPeriod);
                return;
            case 3:
                IndexChartActivity.isBolOn = !IndexChartActivity.isBolOn;
                activity.hideChart();
                activity.loadFiveDayChart(IndexChartActivity.chartPeriod);
                return;
            // Kind 4 sets isCompareMode to false and any higher kind sets it to true; both reload
            // with loadDownloadChart instead of loadFiveDayChart.
            case 4:
                IndexChartActivity.isCompareMode = false;
                activity.hideChart();
                activity.loadDownloadChart(IndexChartActivity.chartPeriod);
                return;
            default:
                IndexChartActivity.isCompareMode = true;
                activity.hideChart();
                activity.loadDownloadChart(IndexChartActivity.chartPeriod);
                return;
        }
    }
}
