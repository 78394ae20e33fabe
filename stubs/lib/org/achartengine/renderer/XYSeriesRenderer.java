// Stand-in for achartengine XYSeriesRenderer: point style and area fills of a line series.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;
import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    /** which area of a line is filled */
    public enum FillOutsideLine {
        NONE, BOUNDS_ALL, BOUNDS_BELOW, BOUNDS_ABOVE, BELOW, ABOVE;

        private int color = 0x33FFFFFF;

        public int getColor() {
            return color;
        }

        /**
         * The colour sits on the shared enum constant, so setting it changes every series using
         * that fill; achartengine gives each FillOutsideLine object its own colour.
         */
        public void setColor(int color) {
            this.color = color;
        }
    }

    private PointStyle pointStyle = PointStyle.POINT;
    private boolean fillPoints;
    private float lineWidth = 1f;
    private final ArrayList<FillOutsideLine> fills = new ArrayList<>();

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fills.add(fill);
    }

    public List<FillOutsideLine> getFillOutsideLine() {
        return fills;
    }
}
