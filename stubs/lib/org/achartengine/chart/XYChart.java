// Stand-in for achartengine XYChart: draws background, grid, labels and each series of an XY dataset on a Canvas.
package org.achartengine.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import java.util.ArrayList;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public abstract class XYChart extends AbstractChart {
    protected final XYMultipleSeriesDataset mDataset;
    protected final XYMultipleSeriesRenderer mRenderer;
    protected final Context context;
    protected final Rect plot = new Rect();
    private boolean drawn;

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Context context) {
        this.mDataset = dataset;
        this.mRenderer = renderer;
        this.context = context;
    }

    public XYMultipleSeriesDataset getDataset() {
        return mDataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return mRenderer;
    }

    /** the screen rectangle this chart reports its plot area in */
    protected abstract Rect screenRect();

    @Override
    public boolean j0() {
        return drawn;
    }

    /**
     * Only the plot area, its axes, labels and series are drawn here; the chart title and the
     * legend are never drawn, while achartengine's XYChart draws them from getChartTitle and
     * isShowLegend.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        paint.setAntiAlias(mRenderer.isAntialiasing());
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        float textSize = mRenderer.getLabelsTextSize();
        int left = x + (mRenderer.isShowLabels() ? (int) (textSize * 4) : 0);
        int bottom = y + height - (mRenderer.isShowLabels() ? (int) (textSize * 1.5f) : 0);
        plot.set(left, y + (int) textSize / 2, x + width - 2, bottom);
        screenRect().set(plot);
        computeRange();
        double minX = values[0], maxX = values[1], minY = values[2], maxY = values[3];
        double xScale = plot.width() / Math.max(maxX - minX, 1e-9);
        double yScale = plot.height() / Math.max(maxY - minY, 1e-9);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(mRenderer.getLabelsColor());
        if (mRenderer.isShowAxes()) {
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        paint.setTextSize(textSize);
        int yLabels = Math.max(mRenderer.getYLabels(), 0);
        for (int i = 0; i <= yLabels && yLabels > 0; i++) {
            double v = minY + (maxY - minY) * i / yLabels;
            float py = (float) (plot.bottom - (v - minY) * yScale);
            if (mRenderer.isShowGridY()) {
                canvas.drawLine(plot.left, py, plot.right, py, paint);
            }
            if (mRenderer.isShowLabels()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(format(v), plot.left - 2, py + textSize / 3, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        ArrayList<Float> locations = new ArrayList<>();
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            int n = series.getItemCount();
            float[] pts = new float[n * 2];
            for (int i = 0; i < n; i++) {
                pts[2 * i] = (float) (plot.left + (series.getX(i) - minX) * xScale);
                pts[2 * i + 1] = (float) (plot.bottom - (series.getY(i) - minY) * yScale);
                if (s == 0 && (i == 0 || series.getX(i) != series.getX(i - 1))) {
                    locations.add(pts[2 * i]);
                }
            }
            SimpleSeriesRenderer r = s < mRenderer.getSeriesRendererCount() ? mRenderer.getSeriesRendererAt(s) : new XYSeriesRenderer();
            canvas.save();
            canvas.clipRect(plot);
            drawSeries(canvas, paint, pts, r, s, series, (float) xScale);
            canvas.restore();
            if (s == 0 && mRenderer.isShowLabels()) {
                drawXLabels(canvas, paint, series, minX, xScale, textSize);
            }
        }
        XYMultipleSeriesDataset.locations = locations;
        if (xIndex >= 0 && xIndex >= plot.left && xIndex <= plot.right) {
            paint.setColor(mRenderer.getLabelsColor());
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(xIndex, plot.top, xIndex, plot.bottom, paint);
        }
        drawn = true;
    }

    private void drawXLabels(Canvas canvas, Paint paint, XYSeries series, double minX, double xScale, float textSize) {
        int count = Math.max(mRenderer.getXLabels(), 1);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        double step = Math.max((values[1] - values[0]) / count, 1);
        for (double v = Math.ceil(values[0]); v <= values[1]; v += step) {
            String label = series.getDateLabel((int) v);
            if (label != null) {
                canvas.drawText(label, (float) (plot.left + (v - minX) * xScale), plot.bottom + textSize, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
    }

    private static String format(double v) {
        return Math.abs(v) >= 1000 ? String.valueOf(Math.round(v)) : String.format(java.util.Locale.US, "%.3f", v);
    }

    /** the data's extent [minX, maxX, minY, maxY] */
    public double[] dataRange() {
        double[] saved = values.clone();
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            if (series.getItemCount() == 0) {
                continue;
            }
            minX = Math.min(minX, series.getMinX());
            maxX = Math.max(maxX, series.getMaxX());
            minY = Math.min(minY, series.getMinY());
            maxY = Math.max(maxY, series.getMaxY());
        }
        values = saved;
        return minX > maxX ? null : new double[] {minX, maxX, minY, maxY};
    }

    /** the range: what the renderer sets, else the data's extent */
    protected void computeRange() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            if (series.getItemCount() == 0) {
                continue;
            }
            minX = Math.min(minX, series.getMinX());
            maxX = Math.max(maxX, series.getMaxX());
            minY = Math.min(minY, series.getMinY());
            maxY = Math.max(maxY, series.getMaxY());
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
            minY = 0;
            maxY = 1;
        }
        values[0] = mRenderer.isMinXSet() ? mRenderer.getXAxisMin() : minX;
        values[1] = mRenderer.isMaxXSet() ? mRenderer.getXAxisMax() : maxX;
        values[2] = mRenderer.isMinYSet() ? mRenderer.getYAxisMin() : minY;
        values[3] = mRenderer.isMaxYSet() ? mRenderer.getYAxisMax() : maxY;
        if (values[3] == values[2]) {
            values[3] = values[2] + 1;
        }
    }

    /** draws one series from its screen points [x0, y0, x1, y1, ...] */
    protected abstract void drawSeries(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer renderer,
            int seriesIndex, XYSeries series, float xScale);

    protected void drawLine(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer renderer) {
        if (points.length < 2) {
            return;
        }
        paint.setColor(renderer.getColor());
        XYSeriesRenderer xy = renderer instanceof XYSeriesRenderer ? (XYSeriesRenderer) renderer : null;
        paint.setStrokeWidth(xy == null ? 1 : xy.getLineWidth());
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int i = 2; i < points.length; i += 2) {
            line.lineTo(points[i], points[i + 1]);
        }
        if (xy != null) {
            for (XYSeriesRenderer.FillOutsideLine fill : xy.getFillOutsideLine()) {
                if (fill == XYSeriesRenderer.FillOutsideLine.NONE) {
                    continue;
                }
                boolean above = fill == XYSeriesRenderer.FillOutsideLine.ABOVE || fill == XYSeriesRenderer.FillOutsideLine.BOUNDS_ABOVE;
                Path area = new Path(line);
                float edge = above ? plot.top : plot.bottom;
                area.lineTo(points[points.length - 2], edge);
                area.lineTo(points[0], edge);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fill.getColor());
                canvas.drawPath(area, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(renderer.getColor());
        canvas.drawPath(line, paint);
        // Any point style other than POINT draws a filled 3-pixel circle, and only when
        // isFillPoints is true. achartengine draws the chosen shape (square, triangle, diamond, X)
        // and draws it unfilled when fill points is off.
        if (xy != null && xy.getPointStyle() != PointStyle.POINT && xy.isFillPoints()) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.length; i += 2) {
                canvas.drawCircle(points[i], points[i + 1], 3, paint);
            }
        }
    }

    protected void drawBars(Canvas canvas, Paint paint, float[] points, SimpleSeriesRenderer renderer, float xScale) {
        paint.setColor(renderer.getColor());
        paint.setStyle(Paint.Style.FILL);
        float half = mRenderer.getBarWidth() > 0 ? mRenderer.getBarWidth() / 2 : Math.max(xScale * 0.35f, 1);
        for (int i = 0; i < points.length; i += 2) {
            canvas.drawRect(points[i] - half, points[i + 1], points[i] + half, plot.bottom, paint);
        }
    }

    /** bars between the two values given for each x, green when rising, red when falling */
    protected void drawRangeBars(Canvas canvas, Paint paint, float[] points, float xScale) {
        paint.setStyle(Paint.Style.FILL);
        float half = Math.max(xScale * 0.35f, 1);
        for (int i = 0; i + 3 < points.length; i += 4) {
            float top = Math.min(points[i + 1], points[i + 3]);
            float bottom = Math.max(points[i + 1], points[i + 3]);
            paint.setColor(points[i + 1] <= points[i + 3] ? 0xFF00C000 : 0xFFE00000);
            canvas.drawRect(points[i] - half, top, points[i] + half, Math.max(bottom, top + 1), paint);
        }
    }

    /**
     * Picks the point of series 0 with the nearest x and ignores the touch's y and
     * getSelectableBuffer. achartengine checks the clickable areas of every series within the
     * selectable buffer and can return no selection even inside the plot.
     */
    @Override
    public SeriesSelection getSeriesAndPointForScreenCoordinate(Point point) {
        if (mDataset.getSeriesCount() == 0 || plot.width() == 0) {
            return null;
        }
        XYSeries series = mDataset.getSeriesAt(0);
        double x = values[0] + (point.getX() - plot.left) * (values[1] - values[0]) / plot.width();
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < series.getItemCount(); i++) {
            double d = Math.abs(series.getX(i) - x);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best < 0 ? null : new SeriesSelection(0, best, series.getX(best), series.getY(best));
    }
}
