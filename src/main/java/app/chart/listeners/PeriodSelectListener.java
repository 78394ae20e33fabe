/*
 * Click handler that maps its kind to a period name and passes that name, together with the
 * clicked view, to RealtimeChartActivity.selectPeriod.
 */
package app.chart.listeners;

import android.view.View;

/**
 * OnClickListener for one period button of the realtime chart activity.
 * {@code kind} picks the period that is selected.
 */
public final class PeriodSelectListener implements View.OnClickListener {

    /**
     * Fixed at construction, so each period button needs its own listener instance.
     */
    public final int kind;
    public final RealtimeChartActivity owner;

    public PeriodSelectListener(RealtimeChartActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Kinds 0 to 7 map in order to TODAY through 3YEARS. Any other value, including negatives,
        // selects 5YEARS; kind 8 and kind 12 both give 5YEARS.
        switch (this.kind) {
            case 0:
                RealtimeChartActivity.selectPeriod(this.owner, v, "TODAY");
                return;
            case 1:
                RealtimeChartActivity.selectPeriod(this.owner, v, "WEEK");
                return;
            case 2:
                RealtimeChartActivity.selectPeriod(this.owner, v, "1MONTH");
                return;
            case 3:
                RealtimeChartActivity.selectPeriod(this.owner, v, "3MONTHS");
                return;
            case 4:
                RealtimeChartActivity.selectPeriod(this.owner, v, "6MONTHS");
                return;
            case 5:
                RealtimeChartActivity.selectPeriod(this.owner, v, "1YEAR");
                return;
            case 6:
                RealtimeChartActivity.selectPeriod(this.owner, v, "2YEARS");
                return;
            case 7:
                RealtimeChartActivity.selectPeriod(this.owner, v, "3YEARS");
                return;
            default:
                RealtimeChartActivity.selectPeriod(this.owner, v, "5YEARS");
        }
    }
}
