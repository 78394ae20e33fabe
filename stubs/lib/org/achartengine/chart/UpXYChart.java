// Stand-in for the achartengine fork's UpXYChart: an XY chart drawn in the upper (price) area.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Rect;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class UpXYChart extends XYChart {
    protected UpXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Context context) {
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
