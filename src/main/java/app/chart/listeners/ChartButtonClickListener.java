package app.chart.listeners;

import android.view.View;

import cc.quarovo.tdstock.activity.chart.StkChartActivity;

/**
 * The mode buttons of the stock chart. Kind 0 zoom in (back to the single day), 1 zoom out (five
 * days), 2 volume bars on/off, 3 today's line on the long chart on/off, 4 prices (leaves percent
 * mode), 5 percent change. Each click updates the shared mode flags, the buttons and the charts.
 */
public final class ChartButtonClickListener implements View.OnClickListener {
    public final StkChartActivity activity;
    public final int kind;

    public ChartButtonClickListener(StkChartActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                StkChartActivity.isWeekMode = false;
                break;
            case 1:
                StkChartActivity.isWeekMode = true;
                break;
            case 2:
                StkChartActivity.showVolume = !StkChartActivity.showVolume;
                break;
            case 3:
                StkChartActivity.showTodayChart = !StkChartActivity.showTodayChart;
                break;
            case 4:
                StkChartActivity.percentMode = false;
                break;
            default:
                StkChartActivity.percentMode = true;
                break;
        }
        activity.hideChart();
        activity.refreshCharts();
    }
}
