// Stand-in for the achartengine fork's AbstractChart: shared screen rectangles, label lists and touch state of the quote charts.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;
import org.achartengine.model.Point;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.SimpleSeriesRenderer;

public abstract class AbstractChart {
    /** whether the upper (price) chart was the last touched */
    public static boolean isUpChartView = true;
    /** screen rectangle of the upper chart's plot area */
    public static Rect mScreenR = new Rect();
    /** screen rectangle of the lower (volume) chart's plot area */
    public static Rect mDownScreenR = new Rect();
    /** the calculated range [minX, maxX, minY, maxY] */
    public double[] values = new double[4];
    /** x labels */
    public List labels = new ArrayList<String>();
    /** x positions of the x labels */
    public List yLabelValues;
    /** x indexes marked on the axis */
    public List markers;
    public float fontHeight;
    protected float xIndex = -1;
    private boolean longTouch, moving, touching, zoom;

    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /** the chart that holds the data */
    public AbstractChart getBaseChart() {
        return this;
    }

    /** whether the chart has been drawn with data */
    public boolean j0() {
        return true;
    }

    public double[] getCalcRange(int scale) {
        return values;
    }

    public double[] getDownCalcRange(int scale) {
        return values;
    }

    public SeriesSelection getSeriesAndPointForScreenCoordinate(Point point) {
        return null;
    }

    public boolean isLongTouch() { return longTouch; }
    public void setLongTouch(boolean v) { longTouch = v; }
    public boolean isMoveing() { return moving; }
    public void setMoveing(boolean v) { moving = v; }
    public boolean isTouching() { return touching; }
    public void setTouching(boolean v) { touching = v; }
    public boolean isZoom() { return zoom; }
    public void setZoom(boolean v) { zoom = v; }

    /** x position of the cross line; negative hides it */
    public void setXIndex(float x) {
        xIndex = x;
    }

    // slider positions, kept by the slider charts
    public float getCurrentLocation() { return 0; }
    public void setCurrentLocation(float location) { }
    public float getUpBitmapLocation() { return 0; }
    public void setUpBitmapLocation(float location) { }
    public float getDownBitmapLocation() { return 0; }
    public void setDownBitmapLocation(float location) { }

    /** y positions of labelSum labels between start and stop */
    public List getYLabelLocations(float start, float stop, int labelSum) {
        ArrayList<Float> list = new ArrayList<>();
        for (int i = 0; i < labelSum; i++) {
            list.add(labelSum == 1 ? start : start + (stop - start) * i / (labelSum - 1));
        }
        return list;
    }

    public boolean isEqual(double a, double b) {
        return Math.abs(a - b) < 0.000000000001;
    }

    public void drawLegendShape(Canvas canvas, SimpleSeriesRenderer renderer, float x, float y, int seriesIndex, Paint paint) {
        paint.setColor(renderer.getColor());
        canvas.drawRect(x, y - 3, x + getLegendShapeWidth(seriesIndex), y + 3, paint);
    }

    public int getLegendShapeWidth(int seriesIndex) {
        return 10;
    }
}
