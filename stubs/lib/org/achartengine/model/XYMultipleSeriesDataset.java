// Stand-in for achartengine XYMultipleSeriesDataset: the series of a chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
    /** screen x positions of the points of the first series, as the last chart drawn placed them */
    public static List<Float> locations = new ArrayList<>();
    private final ArrayList<XYSeries> series = new ArrayList<>();
    private boolean candleChart;

    public synchronized void addSeries(XYSeries s) {
        series.add(s);
    }

    public synchronized void removeSeries(int index) {
        series.remove(index);
    }

    public synchronized XYSeries getSeriesAt(int index) {
        return series.get(index);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public boolean isCandleChart() {
        return candleChart;
    }

    public void setCandleChart(boolean candleChart) {
        this.candleChart = candleChart;
    }
}
