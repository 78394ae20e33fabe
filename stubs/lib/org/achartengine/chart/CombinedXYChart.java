// Stand-in for achartengine CombinedXYChart: each series drawn by its type, "Line", "Bar" or "RangeBar" (value pairs per x), in the upper area.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CombinedXYChart extends UpXYChart {
    private final String[] types;

    public CombinedXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String[] types, Context context) {
        super(dataset, renderer, context);
        this.types = types;
        dataset.setCandleChart(java.util.Arrays.asList(types).contains("RangeBar"));
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer renderer, int seriesIndex,
            XYSeries series, float xScale) {
        String type = seriesIndex < types.length ? types[seriesIndex] : "Line";
        if ("RangeBar".equals(type)) {
            drawRangeBars(canvas, paint, points, xScale);
        } else if ("Bar".equals(type)) {
            drawBars(canvas, paint, points, renderer, xScale);
        } else if (pairedByX(series)) {
            // two values per x (low and high): one stroke per x
            paint.setColor(renderer.getColor());
            paint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i + 3 < points.length; i += 4) {
                canvas.drawLine(points[i], points[i + 1], points[i + 2], points[i + 3], paint);
            }
        } else {
            drawLine(canvas, paint, points, renderer);
        }
    }

    private static boolean pairedByX(XYSeries series) {
        int n = series.getItemCount();
        if (n < 2 || n % 2 != 0) {
            return false;
        }
        for (int i = 0; i < n; i += 2) {
            if (series.getX(i) != series.getX(i + 1)) {
                return false;
            }
        }
        return true;
    }
}
