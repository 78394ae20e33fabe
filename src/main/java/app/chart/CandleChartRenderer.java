/*
 * Draws a candlestick price chart onto an Android canvas. It lays out plot bounds from the given
 * area and derives the x and y ranges from the dataset. It then draws time labels below the plot
 * and price labels to its left, followed by wicks and bodies for candlePoints. Last come a yellow
 * last-price line and up and down marker lines, whose prices are passed back to the activity.
 * Inherited fields carry results between steps and across draws. The label lists and coordinate
 * arrays are built once and stay in use until something empties them, and both chartActivity and
 * controller are read and mutated.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import app.chart.listeners.RealtimeChartActivity;
import app.stock.chart.ChartConfig;
import app.util2.CommonUtils;
import app.util2.NumberFormatUtils;
import chartdata.BarData;
import chartdata.CandleData;
import logging.Logger2;

public final class CandleChartRenderer extends SliderChart {
    /**
     * Points to draw. The type of the first element, CandleData or BarData, decides how every
     * element is cast when the geometry is built.
     */
    public List candlePoints;
    /**
     * Cached body rectangles with four floats per point: left x, open y, right x and close y. They
     * are built in draw and reused while non-empty.
     */
    public float[] centerCoords;
    /**
     * Cached wick segments with four floats per point: x, high y, x and low y. They are filled in
     * the same pass as centerCoords.
     */
    public float[] linesCoords;
    public RealtimeChartActivity chartActivity;
    /**
     * Body width in pixels. It is set only when the coordinate caches are rebuilt.
     */
    public float barWidth;
    /**
     * Stroke width of the white paint used for both wicks and bodies.
     */
    public float strokeWidth;

    /**
     * Layers are drawn in a fixed order: background, labels, wicks, bodies, the last-price line,
     * then the marker lines. Each layer paints over the earlier ones.
     */
    @Override
    public final void draw(Canvas canvas, int centerX, int centerY, int chartWidth, int chartHeight, Paint paint) {
        XYSeries series;
        List points = candlePoints;
        RealtimeChartActivity activity = chartActivity;
        XYMultipleSeriesDataset dataset = this.dataset;
        RealtimeChartActivity chartActivity2 = controller;
        double[] values = this.values;
        XYMultipleSeriesRenderer renderer = this.renderer;

        Paint drawPaint = paint;
        // A null paint is replaced by a fresh one, so callers may pass none.
        if (drawPaint == null) {
            drawPaint = new Paint();
        }
        drawPaint.setAntiAlias(renderer.isAntialiasing());

        // Margins are fractions of the area. For an 800 by 400 area at 0,0 the plot spans x 100 to
        // 768 and y 50 to 350, and the top then moves to 20.
        int chartLeft = chartWidth / 8;
        // The labelCount field holds the right margin here. It differs from the local label count
        // declared inside the grid block, and chartRight - labelCount later reuses this field.
        labelCount = chartWidth / 25;
        int chartTop = chartHeight / 8;
        textSize = chartHeight / 8;

        int drawLeft = centerX + chartLeft;
        int drawTop = centerY + chartTop;
        int chartRight = centerX + chartWidth;
        int drawRight = chartRight - labelCount;
        int drawBottom = centerY + chartHeight - chartTop;

        if (bounds == null) {
            bounds = new Rect();
        }

        // The top edge is raised 30 px after the margins are computed, so the plot is 30 px taller
        // than the symmetric margins give.
        drawTop -= 30;
        // 画K线图
        bounds.set(drawLeft, drawTop, drawRight, drawBottom);

        int boundsWidth = drawRight - drawLeft;
        int boundsHeight = drawBottom - drawTop;

        if (renderer.isApplyBackgroundColor()) {
            drawPaint.setColor(renderer.getBackgroundColor());
            drawPaint.setStyle(Paint.Style.FILL);
            // The background is padded 2 px past the bounds on the left and right and 1 px below.
            canvas.drawRect(drawLeft - 2, drawTop, drawLeft + boundsWidth + 2.0F, drawTop + boundsHeight + 1.0F, drawPaint);
        }

        String typefaceName = renderer.getTextTypefaceName();
        int typefaceStyle = renderer.getTextTypefaceStyle();
        // A new typeface is created only when there is none, or when its string form or style
        // differs from the renderer's settings.
        if (drawPaint.getTypeface() == null || !drawPaint.getTypeface().toString().equals(typefaceName) || drawPaint.getTypeface().getStyle() != typefaceStyle) {
            drawPaint.setTypeface(Typeface.create(typefaceName, typefaceStyle));
        }

        // Renderer limits seed the range. values[0] to values[3] receive min x, max x, min y and
        // max y as they widen.
        double minX = renderer.getXAxisMin();
        double maxX = renderer.getXAxisMax();
        double minY = renderer.getYAxisMin();
        double maxY = renderer.getYAxisMax();
        boolean hasMinX = renderer.isMinXSet();
        boolean hasMaxX = renderer.isMaxXSet();
        renderer.isMinYSet();
        renderer.isMaxYSet();

        int seriesCount = dataset.getSeriesCount();
        String[] seriesTitles = new String[seriesCount];
        for (int i = 0; i < seriesCount; i++) {
            series = dataset.getSeriesAt(i);
            seriesTitles[i] = series.getTitle();
            if (series.getItemCount() == 0) {
                continue;
            }
            // X limits set explicitly on the renderer are kept, and only unset ones widen to cover
            // each series.
            if (!hasMinX) {
                minX = Math.min(minX, series.getMinX());
                values[0] = minX;
            }
            if (!hasMaxX) {
                maxX = Math.max(maxX, series.getMaxX());
                values[1] = maxX;
            }

            // 获取所有数据中的最大值和最小值，作为Y轴的最大值和最小值
            double seriesMinY = series.getMinY();
            // A y minimum of zero is treated as unset. With minY 100 and a series min of 98 the
            // result is 98, and with minY 0 and a series min of 98 it is also 98. When both are 0,
            // values[2] is left as it was.
            if (!isEqual(minY, 0.0) && !isEqual(seriesMinY, 0.0)) {
                minY = Math.min(minY, (float) seriesMinY);
                values[2] = minY;
            } else if (!isEqual(minY, 0.0)) {
                values[2] = minY;
            } else if (!isEqual(seriesMinY, 0.0)) {
                minY = seriesMinY;
                values[2] = minY;
            }

            // The maximum always widens, and goes through a float cast first.
            maxY = Math.max(maxY, (float) series.getMaxY());
            values[3] = maxY;
        }
        // minValue becomes the pixel gap between items, and only the first series' count is used.
        // For example, a width of 668 and 168 items give 4 px. An empty first series returns after
        // only the background is drawn.
        if (maxX - minX != 0.0) {
            int itemCount = dataset.getSeriesAt(0).getItemCount();
            if (itemCount == 0) {
                return;
            }
            minValue = (float) (boundsWidth * 1.0F / (itemCount - 1.0F));
        }
        // maxValue becomes pixels per price unit, so 330 px over a range of 100 to 110 gives 33.
        // When the bounds are equal, both maxValue and scale keep their previous values.
        if (!isEqual(maxY, minY)) {
            double value = CommonUtils.subtractDecimal(maxY, minY);
            stepCount = ChartConfig.countSteps(value, activity.codeText);
            // Pixels per price step, where stepCount comes from the range and codeText.
            scale = (double) boundsHeight / stepCount;
            maxValue = (float) (boundsHeight / (maxY - minY));
        }
        boolean showLabels = renderer.isShowLabels();

        if (showLabels && showLabels) {
            drawPaint.setColor(renderer.getLabelsColor());
            drawPaint.setTextSize(renderer.getLabelsTextSize());

            // 绘制X坐标的文字
            drawPaint.setTextAlign(Paint.Align.CENTER);
            if (renderer.isShowGridX()) {
                Paint.FontMetrics fontMetrics = drawPaint.getFontMetrics();
                // The time-label baseline sits 1.3 line heights below the plot bottom.
                labelHeight = 1.3F * (fontMetrics.bottom - fontMetrics.top);

                float minPos = bounds.left;
                float lastPriceLabelPos = bounds.right;

                // The swap keeps minPos at or below lastPriceLabelPos.
                if (minPos > lastPriceLabelPos) {
                    minPos = lastPriceLabelPos;
                    lastPriceLabelPos = bounds.left;
                }

                // 需要计算label的位置
                int labelCount = labels.size();

                // Time-label x positions are stored in yLabelValues and computed only while that
                // list is null. Later draws reuse them.
                if (yLabelValues == null) {
                    this.yLabelValues = new ArrayList<>();

                    if (markers != null) {
                        for (Integer marker : (List<Integer>) markers) {
                            // Markers are item indices turned into pixels. Marker 10 with a 4 px
                            // gap and left 100 gives 140.
                            yLabelValues.add((float) (marker.intValue() * minValue + bounds.left));
                        }
                    } else if (labelCount < 2) {
                        yLabelValues.add(minPos);
                    } else {
                        // On the TODAY period with exactly two labels, the second label goes 60%
                        // of the way across.
                        if (("TODAY").equals(chartActivity2.getSelectedPeriod()) && labelCount == 2) {
                            yLabelValues.add(minPos);
                            yLabelValues.add(minPos + (lastPriceLabelPos - minPos) * 0.6f);
                        } else {
                            int i;
                            // Otherwise labels are spaced evenly. Four labels over 100 to 768 land
                            // at 100, 322.7, 545.3 and 768.
                            float lastPriceIndex = (float) ((lastPriceLabelPos - minPos) / (labelCount - 1));
                            for (i = 0; i < labelCount; ++i) {
                                this.yLabelValues.add(minPos + i * lastPriceIndex);
                            }
                        }
                    }
                }

                int labelCount1 = labels.size();
                Logger2.log("Print_Info", "xLabels.size():" + labels.size());
                // Each label needs cached position i. It is centered 15 px left of that position,
                // one label height below the plot.
                for (int i = 0; i < labelCount1; ++i) {
                    String label = (String) labels.get(i);
                    float xLabelPos = (Float) yLabelValues.get(i) - 15;
                    // K线下面的时间坐标文字
                    drawPaint.setColor(renderer.getLabelsColor());
                    drawPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, xLabelPos, bounds.bottom + labelHeight, drawPaint);
                }
            }

            // fontHeight is a fifth of the line spacing returned by getFontMetrics. It is added to
            // each price-label baseline.
            fontHeight = drawPaint.getFontMetrics(new Paint.FontMetrics()) / 5.0F;
            labelWidth = drawPaint.measureText("00");
            Logger2.log("Print_Info", "leftMargin: " + labelWidth);
            double drawMinY = values[2];
            double drawMaxY = values[3];
            float drawYRangeAbs = 1.0E-7F;

            // Price-label texts are built only while the cache is null or empty. Their count comes
            // from getYLabels, with a floor of 1.
            int count = renderer.getYLabels();
            if (yLabelLocations == null || yLabelLocations.size() == 0) {
                yLabelLocations = new ArrayList<>();

                int displayCount = count;
                if (count < 1) {
                    displayCount = 1;
                }

                // A range under 1e-7 yields one label showing the maximum.
                if (Math.abs(drawMinY - drawMaxY) < drawYRangeAbs) {
                    String yText = String.valueOf(drawMaxY);
                    // A non-positive chartMode is set to 5 on the shared controller before it is
                    // passed as the digit count. The change persists for later calls.
                    if (chartActivity2.chartMode <= 0) {
                        chartActivity2.chartMode = 5;
                    }

                    yText = NumberFormatUtils.formatWithDigits(chartActivity2.chartMode, yText, "");
                    yLabelLocations.add(yText);
                } else {
                    double minYValue = drawMinY;
                    double maxYValue = drawMaxY;

                    if (drawMinY > drawMaxY) {
                        minYValue = drawMaxY;
                        maxYValue = drawMinY;
                    }

                    double dif = Math.abs(maxYValue - minYValue);
                    // Labels step evenly from the lower bound. For 100 to 110 with 5 labels the
                    // step is 2.5, giving 100, 102.5, 105, 107.5 and 110. A single label gets step
                    // 0.
                    double minYAddDiff = displayCount > 1 ? dif / (displayCount - 1f) : 0.0;

                    // 标签从较小值开始按等差递增
                    for (int j = 0; j <= displayCount - 1; ++j) {
                        String label = String.valueOf(minYAddDiff * j + minYValue);

                        if (chartActivity2.chartMode <= 0) {
                            chartActivity2.chartMode = 5;
                        }

                        label = NumberFormatUtils.formatWithDigits(chartActivity2.chartMode, label, "");
                        yLabelLocations.add(label);
                    }
                }
            }

            // One row position is requested per label text, between the plot bottom and top.
            yLabelPoints = getYLabelLocations(bounds.bottom, bounds.top, yLabelLocations.size());

            int yLabelCount = yLabelLocations.size();
            for (int j = 0; j < yLabelCount; ++j) {
                String label = (String) yLabelLocations.get(j);
                if (label != null) {
                    int xLabelPos = bounds.left;
                    float yLabelPos = (Float) yLabelPoints.get(j);
                    drawPaint.setColor(renderer.getLabelsColor());
                    drawPaint.setTextAlign(Paint.Align.RIGHT);
                    // Texts are right-aligned 5 px left of the plot, and null entries are skipped.
                    canvas.drawText(label, xLabelPos - 5, yLabelPos + fontHeight, drawPaint);
                }
            }
        } // showLabels

        float left = drawLeft;
        float bottom = drawBottom;

        // Geometry is rebuilt only when either cache is null or empty, so later draws reuse the
        // stored coordinates.
        if (linesCoords == null || linesCoords.length == 0 || centerCoords == null || centerCoords.length == 0) {
            int pointCount = points.size();
            // Each body takes two-thirds of its slot: 668 px over 167 points gives about 2.67 px.
            barWidth = bounds.width() * 1.0F / pointCount * 2.0F / 3.0F;

            String period = chartActivity2.getSelectedPeriod();
            // These periods size bodies as if there were 500 slots, so 668 px gives about 0.89 px.
            if (("TODAY").equals(period) || ("1YEAR").equals(period) || ("2YEARS").equals(period) || ("3YEARS").equals(period) || ("5YEARS").equals(period)) {
                barWidth = bounds.width() * 1.0F / 500.0F * 2.0F / 3.0F;
            }

            // Bodies wider than 10 px lose 5 px, so 12 becomes 7.
            if (barWidth > 10.0F) {
                barWidth -= 5.0F;
            }

            // By the List contract, get(0) throws on an empty list.
            Object point = points.get(0);

            // 价格到像素的换算由 a_2.b(价格, 最小值, 缩放, 底部) 完成
            if (point instanceof CandleData) {
                this.linesCoords = new float[pointCount * 4];
                this.centerCoords = new float[pointCount * 4];

                for (int i = 0; i < pointCount; i++) {
                    CandleData cd = (CandleData) points.get(i);
                    // The x of item i is i times the gap plus left. For example, i 3 with a 4 px
                    // gap and left 100 gives 112.
                    double x = (double) minValue * i + left;
                    linesCoords[4 * i] = (float) x;
                    linesCoords[4 * i + 1] = (float) cmc.AppHelpers.chartY(cd.high, minY, maxValue, bottom);
                    linesCoords[4 * i + 2] = (float) x;
                    linesCoords[4 * i + 3] = (float) cmc.AppHelpers.chartY(cd.low, minY, maxValue, bottom);

                    float barCenter = (float) (minValue * (double) i + left);
                    float halfBar = barWidth * 1.0F / 2.0F;
                    // A flat candle's close edge is computed directly as bottom - (close - minY) *
                    // maxValue - 2 rather than through chartY. With bottom 350, minY 100, maxValue
                    // 33 and close 105 it is 183.
                    if (isEqual(cd.open, cd.close)) {
                        centerCoords[4 * i] = barCenter - halfBar;
                        centerCoords[4 * i + 1] = (float) cmc.AppHelpers.chartY(cd.open, minY, maxValue, bottom);
                        centerCoords[4 * i + 2] = halfBar + barCenter;
                        centerCoords[4 * i + 3] = (float) (bottom - ((cd.close - minY) * maxValue) - 2.0D);
                    } else {
                        centerCoords[4 * i] = barCenter - halfBar;
                        centerCoords[4 * i + 1] = (float) cmc.AppHelpers.chartY(cd.open, minY, maxValue, bottom);
                        centerCoords[4 * i + 2] = halfBar + barCenter;
                        centerCoords[4 * i + 3] = (float) cmc.AppHelpers.chartY(cd.close, minY, maxValue, bottom);
                    }
                }
            } else if (point instanceof BarData) {
                this.linesCoords = new float[pointCount * 4];
                this.centerCoords = new float[pointCount * 4];
                for (int i = 0; i < pointCount; i++) {
                    BarData bd = (BarData) points.get(i);
                    double x = (double) minValue * i + left;
                    linesCoords[4 * i] = (float) x;
                    linesCoords[4 * i + 1] = (float) cmc.AppHelpers.chartY(bd.high, minY, maxValue, bottom);
                    linesCoords[4 * i + 2] = (float) x;
                    linesCoords[4 * i + 3] = (float) cmc.AppHelpers.chartY(bd.low, minY, maxValue, bottom);

                    // BarData fills the same four-float layout as CandleData.
                    double barCenter = (double) minValue * i + left;
                    double halfBar = barWidth * 1.0F / 2.0F;
                    if (isEqual(bd.open, bd.close)) {
                        centerCoords[4 * i] = (float) (barCenter - halfBar);
                        centerCoords[4 * i + 1] = (float) cmc.AppHelpers.chartY(bd.open, minY, maxValue, bottom);
                        centerCoords[4 * i + 2] = (float) (barCenter + halfBar);
                        centerCoords[4 * i + 3] = (float) (bottom - ((bd.close - minY) * maxValue) - 2.0D);
                    } else {
                        centerCoords[4 * i] = (float) (barCenter - halfBar);
                        centerCoords[4 * i + 1] = (float) cmc.AppHelpers.chartY(bd.open, minY, maxValue, bottom);
                        centerCoords[4 * i + 2] = (float) (barCenter + halfBar);
                        centerCoords[4 * i + 3] = (float) cmc.AppHelpers.chartY(bd.close, minY, maxValue, bottom);
                    }
                }
            }

        }

        // 画影线
        int sum = points.size();
        // bottom1 lies one pixel below the plot bottom.
        float bottom1 = (float) (drawBottom + 1);
        float boundLineLineHeightMax = bounds.top;

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        paint1.setColor(Color.WHITE);
        paint1.setStyle(Paint.Style.FILL);
        paint1.setStrokeWidth(strokeWidth);

        for (int i = 0; i < sum; i++) {
            float x1 = linesCoords[4 * i];
            float y1 = linesCoords[4 * i + 1];
            // The first endpoint is kept from going below bottom1, and the second from going above
            // the plot top.
            y1 = (y1 > bottom1) ? bottom1 : y1;
            float zx = linesCoords[4 * i + 2];
            float y2 = linesCoords[4 * i + 3];
            y2 = (y2 < boundLineLineHeightMax) ? boundLineLineHeightMax : y2;
            canvas.drawLine(x1, y1, zx, y2, paint1);
        }

        // 画股票方格，和方格里面的颜色
        for (int i = 0; i < sum; i++) {
            // The body is green when its open edge is lower on screen than its close edge, and red
            // otherwise, including when they are equal.
            if (centerCoords[4 * i + 1] > centerCoords[4 * i + 3]) {
                paint1.setColor(Color.GREEN);
            } else {
                paint1.setColor(Color.RED);
            }

            float xLowPoint = centerCoords[4 * i];
            // Bodies are clipped to the plot's left edge, the right limit, bottom1 and the top.
            xLowPoint = xLowPoint <= left ? left : xLowPoint;

            float yOpen = centerCoords[4 * i + 1];
            yOpen = yOpen > bottom1 ? bottom1 : yOpen;

            // This limit equals drawRight because both use the labelCount field.
            float chartWidthRightLimit = chartRight - labelCount;
            float x1 = centerCoords[4 * i + 2];
            x1 = x1 > chartWidthRightLimit ? chartWidthRightLimit : x1;

            float yClose = centerCoords[4 * i + 3];
            yClose = yClose < boundLineLineHeightMax ? boundLineLineHeightMax : yClose;

            canvas.drawRect(xLowPoint, yOpen, x1, yClose, paint1);
        }

        //drawLastCloseLine
        double lastPriceLocation = valueToPixel(toScreenY(activity.getLastPrice()));
        float lastPriceY = (float) lastPriceLocation;

        Paint innerPaint = new Paint();
        innerPaint.setColor(Color.YELLOW);
        innerPaint.setStrokeWidth(2);
        innerPaint.setAntiAlias(true);
        canvas.drawLine(left, lastPriceY, drawRight, lastPriceY, innerPaint);

        int labelLeft = bounds.left;
        // draw last close price text
        String closePrice1 = activity.getLastPrice();
        innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        innerPaint.setColor(Color.YELLOW);
        innerPaint.setTextAlign(Paint.Align.CENTER);
        innerPaint.setTextSize(ChartConfig.LARGE_LABEL_SIZE);
        innerPaint.setTypeface(Typeface.DEFAULT_BOLD);

        if (closePrice1 != null) {
            // The price text is centered at half of bounds.left minus 3, with its baseline 2.5 px
            // below the line.
            canvas.drawText(closePrice1, labelLeft * 1.0F / 2.0F + 0.0F - 3.0F, 2.5F + lastPriceY, innerPaint);
        }
        // The line's pixel row is kept in currentLocation.
        currentLocation = lastPriceY;

        renderer.getYAxisMax();
        renderer.getYAxisMin();
        double minimumY = renderer.getYAxisMin();

        // baseValue is a step index clamped to 0 through stepCount and then scaled by the tick. A
        // y min of 100, index 250 and tick 0.01 give 102.5.
        double curClosePrice = chartActivity2.baseValue;
        String selectCode = activity.codeText;
        // A null codeText defaults the tick to 0.01.
        double codeFact = Double.parseDouble((selectCode == null) ? "0.01" : selectCode);
        curClosePrice = curClosePrice < 0.0 ? 0 : (curClosePrice >= stepCount ? stepCount : curClosePrice);
        double currentY = CommonUtils.addDecimal(minimumY, CommonUtils.multiplyDecimal(curClosePrice, codeFact));
        // The tick's string length sets the digits: "0.01" gives 2 and "0.005" gives 3.
        int closePriceStepDigit = ("" + codeFact).length() <= 4 ? 2 : 3;
        String closePrice = NumberFormatUtils.truncateToScale(closePriceStepDigit, String.valueOf(currentY), "");

        // lastVolume and lowerValue go through the same step-to-pixel conversion as the last
        // price.
        double volumeLocation = valueToPixel(toScreenY(activity.lastVolume));
        float lastVolY = (float) volumeLocation;

        double timeLocation = valueToPixel(toScreenY(activity.lowerValue));
        float lastTimeY = (float) timeLocation;

        // On first load, the base marker is placed by its clamped step index and compared with the
        // last-price row.
        if (chartActivity2.isFirstLoadFlag()) {
            curClosePrice = chartActivity2.baseValue;
            curClosePrice = curClosePrice < 0 ? 0 : (curClosePrice >= stepCount ? stepCount : curClosePrice);
            double currentYValue = valueToPixel(curClosePrice);
            float currentYY = (float) currentYValue;
            // If the base row is at or above the last-price row, the base becomes the up marker
            // and lowerValue the down marker. Otherwise the base becomes the down marker and
            // lastVolume the up marker.
            if (currentYY <= lastPriceLocation) {
                // chartViewReady = true sends later non-first draws to the branch that redraws the
                // saved volume and time markers.
                chartActivity.chartViewReady = true;
                chartActivity.onChartReset();

                SliderChart.drawSelectionLine(canvas, currentYY, left, drawRight, true);
                drawUpBitmap(canvas, currentYY, bounds.left);

                // draw time bitmap
                if (activity.lowerValue != null) {
                    double temp = 0.00D;
                    try {
                        temp = Double.parseDouble(activity.lowerValue);
                    } catch (NumberFormatException ignored) {
                        // keeps 0.0
                    }
                    // A saved marker is drawn only if its parsed value lies within the renderer's
                    // y limits. Text that fails to parse counts as 0.
                    if (temp >= renderer.getYAxisMin() && temp <= renderer.getYAxisMax()){
                        SliderChart.drawSelectionLine(canvas, lastTimeY, left, drawRight, false);
                        drawDownBitmap(canvas, lastTimeY, bounds.left);
                    }
                }

                // The price for the base marker goes to setSymbolName in this branch.
                activity.setSymbolName(closePrice, true);
            } else {
                chartActivity.chartViewReady = true;
                chartActivity.onChartReset();

                SliderChart.drawSelectionLine(canvas, currentYY, left, drawRight, false);
                drawDownBitmap(canvas, currentYY, bounds.left);

                // draw volume bitmap
                if (activity.lastVolume != null) {
                    double temp = 0.00D;
                    try {
                        temp = Double.parseDouble(activity.lastVolume);
                    } catch (NumberFormatException ignored) {
                        // keeps 0.0
                    }
                    if (temp >= renderer.getYAxisMin() && temp <= renderer.getYAxisMax()) {
                        SliderChart.drawSelectionLine(canvas, lastVolY, left, drawRight, true);
                        drawUpBitmap(canvas, lastVolY, bounds.left);
                    }
                }

                // The base price goes to setCommodityCode in this branch.
                activity.setCommodityCode(closePrice, true);
            }

        } else {
            String tempVolumeY = activity.lastVolume;
            String tempTimeY = activity.lowerValue;
            // Before the view is ready, markers are placed halfway between the last price and each
            // y limit. Both draw only when the last price is non-empty.
            if (!chartActivity.chartViewReady) {
                closePrice = activity.getLastPrice();
                if (closePrice != null && !("").equals(closePrice)) {
                    double priceValue = Double.parseDouble(closePrice);
                    selectCode = activity.codeText;
                    closePriceStepDigit = 1;
                    // Rounding digits equal the decimals in codeText. For example, "0.01" gives 2.
                    // With no dot, 1 is used.
                    if (selectCode != null && selectCode.length() > 0 && selectCode.contains(".")) {
                        String[] steps = selectCode.split("\\.");
                        closePriceStepDigit = steps[1].length();
                    }
                    // With max 110, price 104 and tick "0.01", the halfway offset is 3.00 and the
                    // up price is 107. With min 100 the down price is 102.
                    double diffPrice1 = CommonUtils.subtractDecimal(renderer.getYAxisMax(), priceValue);
                    diffPrice1 = CommonUtils.divideDecimal(diffPrice1, 2.0, closePriceStepDigit);
                    double middlePrice = CommonUtils.addDecimal(priceValue, diffPrice1);
                    String upPrice = "" + middlePrice;
                    double upLocation = valueToPixel(toScreenY(upPrice));

                    diffPrice1 = CommonUtils.subtractDecimal(priceValue, renderer.getYAxisMin());
                    diffPrice1 = CommonUtils.divideDecimal(diffPrice1, 2.0, closePriceStepDigit);
                    middlePrice = CommonUtils.subtractDecimal(priceValue, diffPrice1);
                    String downPrice = "" + middlePrice;
                    double downLocation = valueToPixel(toScreenY(downPrice));

                    float upLine = (float) upLocation;
                    SliderChart.drawSelectionLine(canvas, upLine, left, drawRight, true);
                    drawUpBitmap(canvas, upLine, bounds.left);
                    activity.setSymbolName(upPrice, false);

                    float downLine = (float) downLocation;
                    SliderChart.drawSelectionLine(canvas, downLine, left, drawRight, false);
                    drawDownBitmap(canvas, downLine, bounds.left);
                    activity.setCommodityCode(downPrice, false);
                    // Returning here skips the saved-marker branch for this draw.
                    return;
                }
            } else {
                // Once ready, the saved lastVolume and lowerValue markers are redrawn.
                if (tempVolumeY != null) {
                    double temp = 0.00D;
                    try {
                        temp = Double.parseDouble(tempVolumeY);
                    } catch (NumberFormatException ignored) {
                        // keeps 0.0
                    }
                    if (temp >= renderer.getYAxisMin() && temp <= renderer.getYAxisMax()) {
                        SliderChart.drawSelectionLine(canvas, lastVolY, left, drawRight, true);
                        drawUpBitmap(canvas, lastVolY, bounds.left);
                    }
                }

                if (tempTimeY != null) {
                    double temp = 0.00D;
                    try {
                        temp = Double.parseDouble(tempTimeY);
                    } catch (NumberFormatException ignored) {
                        // keeps 0.0
                    }
                    if (temp >= renderer.getYAxisMin() && temp <= renderer.getYAxisMax()) {
                        SliderChart.drawSelectionLine(canvas, lastTimeY, left, drawRight, false);
                        drawDownBitmap(canvas, lastTimeY, bounds.left);
                    }
                }
            }
        }
    }

    /**
     * Legend shapes draw nothing and report zero width.
     */
    @Override
    public final void drawLegendShape(Canvas canvas, SimpleSeriesRenderer renderer, float x, float y, int seriesIndex,
            Paint paint) {}

    @Override
    public final int getLegendShapeWidth(int seriesIndex) {
        return 0;
    }

    /**
     * Converts a price string into the step count above the y-axis minimum, measured with codeText
     * as the tick. Null, empty or non-ASCII input returns 0, and other non-numeric text makes
     * parseDouble throw.
     */
    public final float toScreenY(String number) {
        if (number == null || "".equals(number)) {
            return 0.0F;
        } else if (CommonUtils.containsNonAscii(number)) {
            return 0.0F;
        } else {
            double yAxisMin = renderer.getYAxisMin();
            double value = CommonUtils.subtractDecimal(Double.parseDouble(number), yAxisMin);
            return ChartConfig.countSteps(value, chartActivity.codeText);
        }
    }
}
