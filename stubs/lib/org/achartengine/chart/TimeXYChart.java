// Stand-in for the achartengine fork's TimeXYChart: an XY chart drawn of the intraday time chart.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Rect;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class TimeXYChart extends XYChart {
    protected TimeXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Context context) {
        super(dataset, renderer, context);
    }

    @Override
    protected Rect screenRect() {
        return mScreenR;
    }

    @Override
    public double[] getCalcRange(int scale) {
        return dataRange();
    }
}
