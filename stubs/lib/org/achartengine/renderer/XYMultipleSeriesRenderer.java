// Stand-in for achartengine XYMultipleSeriesRenderer: axis ranges (per scale), labels, bars and margins of an XY chart.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
    private static final int SCALES = 2;
    /**
     * There are always two scales, with separate set flags, and an unset bound reads as 0;
     * achartengine sizes these arrays by the scale count given to its constructor and marks an
     * unset bound with MathHelper.NULL_VALUE.
     */
    private final double[] minX = new double[SCALES], maxX = new double[SCALES], minY = new double[SCALES], maxY = new double[SCALES];
    private final boolean[] minXSet = new boolean[SCALES], maxXSet = new boolean[SCALES], minYSet = new boolean[SCALES], maxYSet = new boolean[SCALES];
    private double[] initialRange;
    private int xLabels = 5, yLabels = 5;
    private double barSpacing;
    private float barWidth = -1;
    private int marginsColor = Color.BLACK;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private boolean panX = true, panY = true, zoomX = true, zoomY = true;

    public double getXAxisMin() { return getXAxisMin(0); }
    public double getXAxisMax() { return getXAxisMax(0); }
    public double getYAxisMin() { return getYAxisMin(0); }
    public double getYAxisMax() { return getYAxisMax(0); }
    public double getXAxisMin(int scale) { return minX[scale]; }
    public double getXAxisMax(int scale) { return maxX[scale]; }
    public double getYAxisMin(int scale) { return minY[scale]; }
    public double getYAxisMax(int scale) { return maxY[scale]; }

    public void setXAxisMin(double v) { setXAxisMin(v, 0); }
    public void setXAxisMax(double v) { setXAxisMax(v, 0); }
    public void setYAxisMin(double v) { setYAxisMin(v, 0); }
    public void setYAxisMax(double v) { setYAxisMax(v, 0); }

    public void setXAxisMin(double v, int scale) {
        minX[scale] = v;
        minXSet[scale] = true;
        keepInitial();
    }

    public void setXAxisMax(double v, int scale) {
        maxX[scale] = v;
        maxXSet[scale] = true;
        keepInitial();
    }

    /**
     * The y setters here never touch the initial range; achartengine records the first minimum and
     * maximum set for each axis and scale in that scale's initial range.
     */
    public void setYAxisMin(double v, int scale) {
        minY[scale] = v;
        minYSet[scale] = true;
    }

    public void setYAxisMax(double v, int scale) {
        maxY[scale] = v;
        maxYSet[scale] = true;
    }

    private void keepInitial() {
        if (initialRange == null && minXSet[0] && maxXSet[0]) {
            initialRange = new double[] {minX[0], maxX[0], minY[0], maxY[0]};
        }
    }

    public boolean isMinXSet() { return minXSet[0]; }
    public boolean isMaxXSet() { return maxXSet[0]; }
    public boolean isMinYSet() { return minYSet[0]; }
    public boolean isMaxYSet() { return maxYSet[0]; }
    public boolean isMinXSet(int scale) { return minXSet[scale]; }
    public boolean isMaxXSet(int scale) { return maxXSet[scale]; }
    public boolean isMinYSet(int scale) { return minYSet[scale]; }
    public boolean isMaxYSet(int scale) { return maxYSet[scale]; }

    /** the x/y range first set, [minX, maxX, minY, maxY] */
    public double[] getInitialRange() {
        return initialRange != null ? initialRange : new double[] {minX[0], maxX[0], minY[0], maxY[0]};
    }

    public void setInitialRange(double[] range) { initialRange = range; }
    public int getXLabels() { return xLabels; }
    public void setXLabels(int n) { xLabels = n; }
    public int getYLabels() { return yLabels; }
    public void setYLabels(int n) { yLabels = n; }
    public double getBarSpacing() { return barSpacing; }
    public void setBarSpacing(double spacing) { barSpacing = spacing; }
    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float width) { barWidth = width; }
    public int getMarginsColor() { return marginsColor; }
    public void setMarginsColor(int color) { marginsColor = color; }
    public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
    public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
    public void setPanEnabled(boolean x, boolean y) { panX = x; panY = y; setPanEnabled(x || y); }
    public void setZoomEnabled(boolean x, boolean y) { zoomX = x; zoomY = y; setZoomEnabled(x || y); }
    public boolean isPanXEnabled() { return panX; }
    public boolean isPanYEnabled() { return panY; }
    public boolean isZoomXEnabled() { return zoomX; }
    public boolean isZoomYEnabled() { return zoomY; }
}
