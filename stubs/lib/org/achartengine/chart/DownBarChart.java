// Stand-in for the achartengine fork's DownBarChart: every series as bars (volumes) in the lower area.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class DownBarChart extends DownXYChart {
    public enum Type {
        DEFAULT, STACKED
    }

    private final Type type;

    public DownBarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type, Context context) {
        super(dataset, renderer, context);
        this.type = type;
    }

    @Override
    protected void computeRange() {
        super.computeRange();
        if (!mRenderer.isMinYSet()) {
            values[2] = Math.min(0, values[2]);
        }
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer renderer, int seriesIndex,
            XYSeries series, float xScale) {
        // Type is never read: STACKED draws like DEFAULT, while achartengine sets DEFAULT bars
        // side by side and STACKED ones overlapping.
        drawBars(canvas, paint, points, renderer, xScale);
    }
}
