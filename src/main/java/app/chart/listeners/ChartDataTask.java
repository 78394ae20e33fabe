/*
 * Loads chart entities for RealtimeChartActivity and puts them into the activity's chart views.
 * onPreExecute shows the loading background on the views that kind selects and calls
 * owner.startSunflowerThread. doInBackground fetches the list for the date type passed as the
 * first argument. onPostExecute then builds chart views from that list, or puts placeholder
 * ButtonViews in their place when the fetch timed out. The task reads and writes owner fields
 * directly, including the static portraitChartView and landscapeChartView and the needsForwarding
 * flag that kind 0 sets and the other kinds read.
 */
package app.chart.listeners;

import android.view.View;

import java.net.SocketTimeoutException;
import java.util.List;

import app.stock.chart.CancelLoggingTask;
import app.stock.chart.ChartConfig;
import logging.ErrorLogger;
import logging.Logger;
import app.chart.ButtonView;
import app.chart.ScaledImageView;

/**
 * Background task that fetches chart data for RealtimeChartActivity.
 * {@code kind} 0 loads both charts, 1 the landscape chart and any other value the portrait chart.
 */
public final class ChartDataTask extends CancelLoggingTask {

    /**
     * Chooses the branch in all three callbacks, so one task instance keeps the same kind from
     * onPreExecute through onPostExecute.
     */
    public final int kind;
    public final RealtimeChartActivity owner;
    /**
     * Set only by doInBackground on a socket timeout and read by onPostExecute to choose between
     * real chart views and placeholders; nothing here resets it to false after construction.
     */
    public boolean loadFailed;
    /**
     * Records the date type from args[0] so onPostExecute can pass it to loadChartData or
     * buildChartView and log it.
     */
    public String dateType;

    public ChartDataTask(RealtimeChartActivity owner, int kind) {
        this.loadFailed = false;
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Every kind fetches the same way: args[0] must be a String date type, and only
     * SocketTimeoutException is caught, which sets loadFailed and returns null instead of a list;
     * kind changes only the debug text.
     */
    @Override
    public Object doInBackground(Object[] args) {
        List chartEntities;
        switch (kind) {
            case 0: {
                Logger.debug("Print_Info", "doInBackground " + args);
                String str = (String) args[0];
                this.dateType = str;
                try {
                    chartEntities = owner.dataHolder.getChartData(str);
                } catch (SocketTimeoutException e) {
                    this.loadFailed = true;
                    Logger.error("Print_Info", e.getMessage(), e);
                    chartEntities = null;
                }
                return chartEntities;
            }
            case 1:
                Logger.debug("Print_Info", "===start doInba dateType: " + args);
                String str2 = (String) args[0];
                this.dateType = str2;
                try {
                    chartEntities = owner.dataHolder.getChartData(str2);
                } catch (SocketTimeoutException e2) {
                    this.loadFailed = true;
                    Logger.error("Print_Info", e2.getMessage(), e2);
                    chartEntities = null;
                }
                return chartEntities;
            default:
                Logger.debug("Print_Info", "===start doInba dateType: " + args);
                String str3 = (String) args[0];
                this.dateType = str3;
                try {
                    chartEntities = owner.dataHolder.getChartData(str3);
                } catch (SocketTimeoutException e3) {
                    this.loadFailed = true;
                    Logger.error("Print_Info", e3.getMessage(), e3);
                    chartEntities = null;
                }
                return chartEntities;
        }
    }

    /**
     * Relies on the loadFailed and dateType values that doInBackground left; result is cast to a
     * raw List and is null after a timeout, in which case it is not used.
     */
    @Override
    public void onPostExecute(Object result) {
        switch (kind) {
            case 0: {
                List chartEntities2 = (List) result;
                if (!this.loadFailed) {
                    Logger.debug("Print_Info", "onPostExecute");
                    ErrorLogger.appendAndLog(new StringBuilder("===start onPostEx  dateType: "), this.dateType, "Print_Info");

                    // loadChartData receives the date type together with the list, and the list
                    // becomes owner.dataList only after the charts are loaded and refreshed.
                    owner.loadChartData(this.dateType, chartEntities2);
                    owner.refreshCharts();
                    owner.dataList = chartEntities2;
                    owner.resetStartFlag();
                    ErrorLogger.appendAndLog(new StringBuilder("===over onPostEx  dateType: "), this.dateType, "Print_Info");
                    // onPreExecute sets needsForwarding to true for kind 0, and only a successful
                    // kind-0 load clears it. After a failed kind-0 load it stays true, so kinds 1
                    // and 2 then leave the background shown.
                    owner.needsForwarding = false;
                    return;
                }

                // On a failed kind-0 load both static views become ButtonView placeholders
                // carrying the same string resource. The last argument is 1 for the portrait view
                // and 0 for the landscape view, the same values kinds 1 and 2 use below.
                RealtimeChartActivity.portraitChartView = new ButtonView(owner,
                        owner.getString(2131886148), ChartConfig.DEFAULT_SPACING, 1);
                RealtimeChartActivity.landscapeChartView = new ButtonView(owner,
                        owner.getString(2131886148), ChartConfig.DEFAULT_SPACING, 0);
                owner.refreshCharts();
                owner.resetStartFlag();

                return;
            }
            case 1: {
                List chartEntities3 = (List) result;
                if (!this.loadFailed) {
                    Logger.debug("Print_Info", "===start onPostEx  dateType: " + this.dateType);
                    // Kind 1 builds only the landscape view, with createChartView, which takes no
                    // date type, and shows it through showRightChart.
                    RealtimeChartActivity.landscapeChartView = owner.createChartView(chartEntities3);
                    owner.showRightChart();
                    owner.dataList = chartEntities3;
                    owner.resetStartFlag();
                    ErrorLogger.appendAndLog(new StringBuilder("===over onPostEx  dateType: "), this.dateType, "Print_Info");
                    return;
                }
                RealtimeChartActivity.landscapeChartView = new ButtonView(owner, owner
                        .getString(2131886148), ChartConfig.DEFAULT_SPACING, 0);
                owner.showRightChart();
                owner.resetStartFlag();

                return;
            }
            default: {
                List chartEntities4 = (List) result;
                if (!this.loadFailed) {
                    ErrorLogger.appendAndLog(new StringBuilder("===start onPostEx  dateType: "), this.dateType, "Print_Info");
                    // Other kinds build the portrait view from the date type, then hide the right
                    // container that the default onPreExecute branch had made visible.
                    RealtimeChartActivity.portraitChartView = owner.buildChartView(this.dateType, chartEntities4);
                    owner.showLeftChart();
                    owner.dataList = chartEntities4;
                    owner.resetStartFlag();
                    ErrorLogger.appendAndLog(new StringBuilder("===over onPostEx  dateType: "), this.dateType, "Print_Info");
                    owner.rightChartContainer.setVisibility(View.INVISIBLE);
                    return;
                }
                RealtimeChartActivity.portraitChartView = new ButtonView(owner, owner
                        .getString(2131886148), ChartConfig.DEFAULT_SPACING, 1);
                owner.showLeftChart();
                owner.resetStartFlag();
                return;
            }
        }
    }

    /**
     * Prepares the views before the fetch; every branch calls super.onPreExecute first.
     */
    @Override
    public void onPreExecute() {
        switch (kind) {
            case 0:
                super.onPreExecute();
                owner.needsForwarding = true;
                Logger.debug("Print_Info", "onPreExecute");
                // Kind 0 starts the thread on both views and shows their background;
                // rightChartView is used without a null check, unlike leftChartView.
                owner.startSunflowerThread(owner.rightChartView, owner.leftChartView);
                owner.rightChartView.setIsShowBackground(true);
                ScaledImageView scaledImageView = owner.leftChartView;
                if (scaledImageView != null) {
                    scaledImageView.setIsShowBackground(true);
                }
                // Hides the portrait and landscape containers and shows the right and left ones,
                // so only the loading views are visible until onPostExecute.
                owner.portraitChartContainer.setVisibility(View.GONE);
                owner.rightChartContainer.setVisibility(View.VISIBLE);
                owner.landscapeChartContainer.setVisibility(View.GONE);
                owner.leftChartContainer.setVisibility(View.VISIBLE);
                return;
            case 1:
                super.onPreExecute();
                // Kind 1 passes null for the right view, and turns the background off only while
                // needsForwarding is false, that is, when no kind-0 load is pending or has failed.
                owner.startSunflowerThread(null, owner.leftChartView);
                if (!owner.needsForwarding) {
                    owner.leftChartView.setIsShowBackground(false);
                }
                owner.leftChartContainer.setVisibility(View.VISIBLE);
                return;
            default:
                super.onPreExecute();
                owner.startSunflowerThread(owner.rightChartView, null);
                if (!owner.needsForwarding) {
                    owner.rightChartView.setIsShowBackground(false);
                }
                owner.rightChartContainer.setVisibility(View.VISIBLE);
                return;
        }
    }
}
