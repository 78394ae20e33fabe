// Stand-in for the achartengine fork's TimeLineChart: every series as a line in the intraday time chart.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class TimeLineChart extends TimeXYChart {
    public TimeLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer, null);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer renderer, int seriesIndex,
            XYSeries series, float xScale) {
        drawLine(canvas, paint, points, renderer);
    }
}
