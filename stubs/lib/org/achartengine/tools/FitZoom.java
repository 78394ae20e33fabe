// Stand-in for achartengine FitZoom: sets the chart's range back to what its data needs.
package org.achartengine.tools;

import org.achartengine.chart.AbstractChart;

public class FitZoom extends AbstractTool {
    public FitZoom(AbstractChart chart) {
        super(chart);
    }

    /** fits the upper chart */
    public void apply() {
        if (mRenderer == null) {
            return;
        }
        double[] range = mChart.getCalcRange(0);
        if (range != null) {
            setXRange(range[0], range[1], 0);
            setYRange(range[2], range[3], 0);
        }
    }

    /** fits the lower chart */
    public void applyInDown() {
        if (downRenderer == null) {
            return;
        }
        double[] range = mChart.getDownCalcRange(0);
        if (range != null) {
            setDownXRange(range[0], range[1], 0);
            setDownYRange(range[2], range[3], 0);
        }
    }
}
