// Stand-in for the achartengine fork's UpLineChart: every series as a line in the upper area.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class UpLineChart extends UpXYChart {
    public UpLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Context context) {
        super(dataset, renderer, context);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer renderer, int seriesIndex,
            XYSeries series, float xScale) {
        drawLine(canvas, paint, points, renderer);
    }
}
