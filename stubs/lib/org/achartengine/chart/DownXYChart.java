// Stand-in for the achartengine fork's DownXYChart: an XY chart drawn in the lower (volume) area.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Rect;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class DownXYChart extends XYChart {
    protected DownXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Context context) {
        super(dataset, renderer, context);
    }

    @Override
    protected Rect screenRect() {
        return mDownScreenR;
    }

    @Override
    public double[] getDownCalcRange(int scale) {
        return dataRange();
    }
}
