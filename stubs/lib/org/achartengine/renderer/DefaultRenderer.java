// Stand-in for achartengine DefaultRenderer: colours, texts and the enabled gestures of a chart.
package org.achartengine.renderer;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private String chartTitle = "";
    private int backgroundColor = Color.BLACK;
    private boolean applyBackgroundColor;
    private int labelsColor = Color.LTGRAY;
    private float labelsTextSize = 10;
    private boolean showLabels = true, showLegend = true, showGridX, showGridY, showAxes = true, showCustomTextGrid;
    private boolean antialiasing = true, panEnabled = true, zoomEnabled = true, clickEnabled, inScroll;
    private float zoomRate = 1.5f;
    private int selectableBuffer = 15;
    private String textTypefaceName = "sans_serif";
    private int textTypefaceStyle = 0;
    private final ArrayList<SimpleSeriesRenderer> renderers = new ArrayList<>();

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    /**
     * Returns the renderer's own list, so adding to or removing from it changes this renderer;
     * achartengine's DefaultRenderer returns a new array copy of its series renderers.
     */
    public List<SimpleSeriesRenderer> getSeriesRenderers() {
        return renderers;
    }

    public String getChartTitle() { return chartTitle; }
    public void setChartTitle(String title) { chartTitle = title; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public boolean isApplyBackgroundColor() { return applyBackgroundColor; }
    public void setApplyBackgroundColor(boolean apply) { applyBackgroundColor = apply; }
    public int getLabelsColor() { return labelsColor; }
    public void setLabelsColor(int color) { labelsColor = color; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public void setLabelsTextSize(float size) { labelsTextSize = size; }
    public boolean isShowLabels() { return showLabels; }
    public void setShowLabels(boolean show) { showLabels = show; }
    public boolean isShowLegend() { return showLegend; }
    public void setShowLegend(boolean show) { showLegend = show; }
    public boolean isShowGridX() { return showGridX; }
    public void setShowGridX(boolean show) { showGridX = show; }
    public boolean isShowGridY() { return showGridY; }
    public void setShowGridY(boolean show) { showGridY = show; }
    public void setShowGrid(boolean show) { showGridX = show; showGridY = show; }
    public boolean isShowAxes() { return showAxes; }
    public void setShowAxes(boolean show) { showAxes = show; }
    public boolean isShowCustomTextGrid() { return showCustomTextGrid; }
    public void setShowCustomTextGrid(boolean show) { showCustomTextGrid = show; }
    public boolean isAntialiasing() { return antialiasing; }
    public void setAntialiasing(boolean on) { antialiasing = on; }
    public boolean isPanEnabled() { return panEnabled; }
    public void setPanEnabled(boolean enabled) { panEnabled = enabled; }
    public boolean isZoomEnabled() { return zoomEnabled; }
    public void setZoomEnabled(boolean enabled) { zoomEnabled = enabled; }
    public boolean isClickEnabled() { return clickEnabled; }
    public void setClickEnabled(boolean enabled) { clickEnabled = enabled; }
    public boolean isInScroll() { return inScroll; }
    public void setInScroll(boolean inScroll) { this.inScroll = inScroll; }
    public float getZoomRate() { return zoomRate; }
    public void setZoomRate(float rate) { zoomRate = rate; }
    public int getSelectableBuffer() { return selectableBuffer; }
    public void setSelectableBuffer(int buffer) { selectableBuffer = buffer; }
    public String getTextTypefaceName() { return textTypefaceName; }
    public int getTextTypefaceStyle() { return textTypefaceStyle; }
    public void setTextTypeface(String name, int style) { textTypefaceName = name; textTypefaceStyle = style; }
}
