// Stand-in for the achartengine fork's Pan: moves the x range of the upper or lower chart by a drag, within the data.
package org.achartengine.tools;

import java.util.ArrayList;
import org.achartengine.chart.AbstractChart;

public class Pan extends AbstractTool {
    private final ArrayList<PanListener> listeners = new ArrayList<>();
    private boolean limitLeft, limitRight;

    public Pan(AbstractChart chart, double initXMin, double initXMax) {
        super(chart, initXMin, initXMax);
    }

    /**
     * Only x moves: oldY and newY are ignored and the renderer's pan flags are never checked.
     * achartengine's Pan also moves y and honours isPanXEnabled and isPanYEnabled.
     */
    public void apply(float oldX, float oldY, float newX, float newY) {
        if (mRenderer == null) {
            return;
        }
        pan(getRange(0), AbstractChart.mScreenR.width(), oldX - newX, false);
    }

    public void applyInDown(float oldX, float oldY, float newX, float newY) {
        if (downRenderer == null) {
            return;
        }
        pan(getDownRange(0), AbstractChart.mDownScreenR.width(), oldX - newX, true);
    }

    private void pan(double[] range, int width, float dx, boolean down) {
        if (width <= 0) {
            return;
        }
        double span = range[1] - range[0];
        double shift = dx * span / width;
        double start = range[0] + shift;
        limitLeft = start <= initXMin;
        limitRight = start + span >= initXMax;
        if (limitLeft) {
            start = initXMin;
        }
        if (limitRight) {
            start = Math.max(initXMin, initXMax - span);
        }
        if (down) {
            setDownXRange(start, start + span, 0);
        } else {
            setXRange(start, start + span, 0);
        }
        for (PanListener l : new ArrayList<>(listeners)) {
            l.panApplied();
        }
    }

    public boolean isLimitLeftPan() {
        return limitLeft;
    }

    public boolean isLimitRightPan() {
        return limitRight;
    }

    public synchronized void addPanListener(PanListener listener) {
        listeners.add(listener);
    }

    public synchronized void removePanListener(PanListener listener) {
        listeners.remove(listener);
    }
}
