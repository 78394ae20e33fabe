// Stand-in for the achartengine fork's Zoom: narrows (in) or widens (out) the x range around its centre, within the data.
package org.achartengine.tools;

import java.util.ArrayList;
import org.achartengine.chart.AbstractChart;

public class Zoom extends AbstractTool {
    private final boolean zoomIn;
    private float zoomRate;
    private boolean limitZoom;
    private final ArrayList<ZoomListener> listeners = new ArrayList<>();

    public Zoom(AbstractChart chart, boolean in, float rate, double initXMin, double initXMax) {
        super(chart, initXMin, initXMax);
        this.zoomIn = in;
        this.zoomRate = rate;
    }

    public void setZoomRate(float rate) {
        zoomRate = rate;
    }

    /** zooms the upper chart */
    public void apply(int axis) {
        if (mRenderer != null) {
            zoom(getRange(0), false);
        }
    }

    /** zooms the lower chart */
    public void applyInDown(int axis) {
        if (downRenderer != null) {
            zoom(getDownRange(0), true);
        }
    }

    private void zoom(double[] range, boolean down) {
        double rate = zoomRate <= 0 ? 1 : zoomRate;
        double centre = (range[0] + range[1]) / 2;
        double span = range[1] - range[0];
        double newSpan = zoomIn ? span / rate : span * rate;
        double full = initXMax - initXMin;
        limitZoom = false;
        if (newSpan < 1) {
            newSpan = 1;
            limitZoom = true;
        }
        if (full > 0 && newSpan >= full) {
            newSpan = full;
            limitZoom = true;
        }
        double start = Math.max(initXMin, centre - newSpan / 2);
        double end = start + newSpan;
        if (full > 0 && end > initXMax) {
            end = initXMax;
            start = end - newSpan;
        }
        if (down) {
            setDownXRange(start, end, 0);
        } else {
            setXRange(start, end, 0);
        }
        for (ZoomListener l : new ArrayList<>(listeners)) {
            l.zoomApplied(zoomIn);
        }
    }

    public boolean isLimitZoom() {
        return limitZoom;
    }

    public void notifyZoomResetListeners() {
        for (ZoomListener l : new ArrayList<>(listeners)) {
            l.zoomReset();
        }
    }

    public synchronized void addZoomListener(ZoomListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeZoomListener(ZoomListener listener) {
        listeners.remove(listener);
    }
}
