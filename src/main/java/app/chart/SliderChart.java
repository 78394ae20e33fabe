/*
 * Abstract chart base that converts between prices and vertical pixels and moves a draggable price
 * marker with up and down handle bitmaps. valueToPixel maps a price to y, and setLocationFromY
 * maps a touched y back to a value, stores it in controller.baseValue and redraws. updateLocation
 * picks, from the touch point, the price limits and the static sliding, upReached and downReached
 * flags, whether the marker follows the finger. These static flags are shared by every instance.
 * The handle drawing methods record the handle centres that updateLocation tests touches against.
 */
package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.chart.AbstractChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import app.chart.listeners.RealtimeChartActivity;
import app.stock.chart.ChartConfig;
import app.util2.CommonUtils;

public abstract class SliderChart extends AbstractChart {

  public static boolean sliding = false;
  public static boolean upReached = false;
  public static boolean downReached = false;
  public XYMultipleSeriesDataset dataset;
  public XYMultipleSeriesRenderer renderer;
  public Rect bounds;
  public double[] range;
  public double minValue;
  public double maxValue;
  public double scale;
  public int stepCount;
  public RealtimeChartActivity controller;
  public int labelCount;
  public ArrayList seriesPoints;
  public List yLabelLocations;
  public List yLabels;
  public List yLabelPoints;
  public float labelWidth;
  public float labelHeight;
  public List xLabels;
  public float textOffset;
  public int textSize;
  public float upLocation;
  public float downLocation;
  public float currentLocation;

  /**
   * Red by default and green when lastFocus is set, using the configured line width.
   */
  public static void drawSelectionLine(Canvas canvas, float startX, float stopX, int distanceFromTop, boolean lastFocus) {
    Paint paint = new Paint();

    paint.setColor(Color.RED);
    if (lastFocus) {
      paint.setColor(Color.GREEN);
    }
    paint.setStrokeWidth(ChartConfig.LINE_WIDTH);
    paint.setAntiAlias(true);

    // The line is horizontal at y = startX, from x = stopX to x = distanceFromTop - 1.
    canvas.drawLine(stopX, startX, distanceFromTop - 1, startX, paint);
  }

  public final void setLocationFromY(float top) {
    // Distance from the bottom of the plot in scale units, rounded and made positive, e.g. bottom
    // 500, scale 2, top 300 gives |(300 - 500) / 2| = 100.
    double locationFromDevice = Math.abs(Math.round((top - bounds.bottom) / scale));
    if (locationFromDevice < 0.0) {
      locationFromDevice = 0.0;
    }
    controller.baseValue = locationFromDevice;

    controller.invalidateChart();
  }

  public final void drawDownBitmap(Canvas canvas, float pricePosY, int value) {
    // Handle height is CommonUtils.multiplyDecimal(textSize, 0.2) plus 15, and its width is value
    // + 8.
    int widthD = (int) CommonUtils.multiplyDecimal(textSize, 0.2) + 15;
    Bitmap bmA = Bitmap.createScaledBitmap(controller.downBitmap, value + 8, widthD, false);
    // With integer halving, a height of 21 gives pricePosY - 21 + 10 = pricePosY - 11.
    float heightD = pricePosY - widthD + widthD / 2;
    canvas.drawBitmap(bmA, -5, heightD - 1.5f, null);
    // Recorded centre is heightD plus half the bitmap height, e.g. pricePosY - 11 + 10 = pricePosY
    // - 1, which updateLocation hit-tests against.
    downLocation = heightD + bmA.getHeight() / 2;
  }

  public final void drawUpBitmap(Canvas canvas, float pricePosY, int value) {
    int widthD = (int) CommonUtils.multiplyDecimal(textSize, 0.2) + 15;
    Bitmap bmA  = Bitmap.createScaledBitmap(controller.upBitmap, value + 8, widthD, false);
    float heightD = pricePosY - widthD + widthD / 2;
    canvas.drawBitmap(bmA, -5, heightD - 1.5f, null);
    // Same geometry as drawDownBitmap, stored as the up handle centre.
    upLocation = heightD + bmA.getHeight() / 2;
  }

  public final double valueToPixel(double price) {
    // Measured upward from the plot's bottom edge, so larger products give smaller y.
    return bounds.bottom - CommonUtils.multiplyDecimal(price, scale);
  }

  public final void updateLocation(float startX, float top, boolean isFixMode) {
    // 제한가
    double maxLimit; //자동갱신 가격제한
    double minLimit = 0;
    double max = 0;
    // If lastVolume fails to parse, every limit stays 0, so the range test below is false and
    // normal handling follows.
    try {
      maxLimit = Double.parseDouble(controller.lastVolume);
      try {
        minLimit = Double.parseDouble(controller.lowerValue);
        max = Double.parseDouble(controller.getLastPrice());
      } catch (Exception ex) {
        // keep the values parsed so far
      }
    } catch (Exception ex) {
      maxLimit = 0;
    }
    // A last price outside [minLimit, maxLimit] forces the up state and moves the marker straight
    // to the touch.
    if (maxLimit < max || minLimit > max) {
      upReached = true;
      if (!isFixMode)
        notifyLocation(true);
      setLocationFromY(top);
      return;
    }

    // A touch left of the plot area is on the handle column; it is compared with currentLocation
    // to choose the up or down handle.
    if (startX < bounds.left) {
      if (top < currentLocation) {
        float f = upLocation;
        // Grabs the up handle once while sliding when the touch lies in [upLocation - 30,
        // upLocation + 30), e.g. upLocation 200 accepts a touch at 175.
        if (!upReached && sliding && f - 30.0f <= top && f + 30.0f > top) {//상하 30px
          upReached = true;
          if (!isFixMode) {
            notifyLocation(true);
          }
          setLocationFromY(top);
        }
        // Once grabbed, every later call moves the marker and notifies the controller, even in fix
        // mode.
        if (upReached) {
          notifyLocation(true);
          setLocationFromY(top);
          return;
        }
        return;
      }

      float f2 = downLocation;

      // Same 30 px grab window, for the down handle below currentLocation.
      if (!downReached && sliding && f2 - 30.0f <= top && f2 + 30.0f > top) {//상하 30px
        downReached = true;
        if (!isFixMode) {
          notifyLocation(true);
        }
        setLocationFromY(top);
      }

      if (downReached) {
        notifyLocation(true);
        setLocationFromY(top);
      }
    } else {
      // Touches inside the plot move the marker directly, notifying only outside fix mode.
      if (!isFixMode) {
        notifyLocation(true);
      }
      setLocationFromY(top);

    }
  }

  /**
   * Every call in this class passes true.
   */
  public final void notifyLocation(boolean touchEnd) {
    controller.setFirstLoadFlag(touchEnd);
  }

  @Override
  public final float getCurrentLocation() {
    return currentLocation;
  }

  @Override
  public final float getDownBitmapLocation() {
    return downLocation;
  }

  @Override
  public final float getUpBitmapLocation() {
    return upLocation;
  }

  @Override
  public final List getYLabelLocations(float startX, float stopX, int labelSum) {
    // The list is computed once and then reused, so later calls ignore their arguments.
    if (yLabelPoints != null)
      return yLabelPoints;

    yLabelPoints = new ArrayList();
    // With fewer than two labels, startX is the only point.
    if (labelSum < 2) {
      yLabelPoints.add(startX);
      return yLabelPoints;
    }
    // Orders the ends so startX is the larger one; equal ends give a step of 0.
    if (!(startX > stopX)) {
      float temp = stopX;
      stopX = startX;
      startX = temp;
    }
    // Even spacing from the larger end down, e.g. ends 100 and 400 with 4 labels give 400, 300,
    // 200, 100.
    float step = (startX - stopX) / (labelSum - 1);
    for (int i = 0; i < labelSum; i++) {
      yLabelPoints.add(startX - i * step);
    }
    return yLabelPoints;
  }

  @Override
  public final boolean isEqual(double minBounds, double maxBounds) {
    // Values within 1e-6 of each other count as equal, which absorbs floating-point rounding.
    return Math.abs(minBounds - maxBounds) < 1E-6;
  }

  @Override
  public final void setCurrentLocation(float m) {
    currentLocation = m;
  }

  @Override
  public final void setDownBitmapLocation(float y) {
    downLocation = y;
  }

  @Override
  public final void setUpBitmapLocation(float y) {
    upLocation = y;
  }
}
