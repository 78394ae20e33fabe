package app.chart.listeners;

import java.net.SocketTimeoutException;
import java.util.List;

import app.stock.chart.CancelLoggingTask;
import cc.quarovo.tdstock.activity.chart.PriceChart;
import logging.Logger2;

/**
 * Loads the price data of PriceChart's stock for its selected period, then redraws the chart.
 * A time-out keeps the list that was loaded before.
 */
public final class PriceLoadTask extends CancelLoggingTask {

    public final PriceChart chart;

    public PriceLoadTask(PriceChart chart) {
        this.chart = chart;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        chart.isReady = false;
    }

    @Override
    public Object doInBackground(Object[] args) {
        try {
            return chart.priceDataLoader.getChartData(chart.getSelectedPeriod());
        } catch (SocketTimeoutException e) {
            Logger2.error("Print_Info", e.getMessage(), e);
            return null;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null) {
            chart.dataList = (List) result;
        }
        chart.refreshCharts();
        chart.resetStartFlag();
    }
}
