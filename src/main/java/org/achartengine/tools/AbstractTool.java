/*
 * Base for chart touch tools that keep axis ranges of an upper and a lower XY chart in their
 * renderers, and decide when zooming or panning must stop. A constructor sorts the chart by type
 * into the upper or the lower static renderer and dataset pair. Because those fields are static,
 * every tool instance shares them, and each new tool replaces the pair for its chart kind. The
 * range methods copy calculated bounds into unset axes. The limit methods compare the visible
 * points with initXMin/initXMax and with screen x positions 80 pixels inside the chart rectangle.
 */
package org.achartengine.tools;

import android.graphics.Rect;

import java.util.List;
import java.util.SortedMap;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.DownXYChart;
import org.achartengine.chart.UpXYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public abstract class AbstractTool {
	/** The chart renderer. */
	protected static XYMultipleSeriesRenderer mRenderer;
	
	/** The chart dataset. */
	protected static XYMultipleSeriesDataset mDataset;
	
	/**
	 * Lower chart renderer; assigned only when a DownXYChart is passed to a constructor, so it
	 * stays null until then.
	 */
	protected static XYMultipleSeriesRenderer downRenderer;
	
	protected static XYMultipleSeriesDataset downDataset;
	
	/** The associated abstract graphical chart. */
	protected AbstractChart mChart;
	
	//初始时x轴的范围
	protected double initXMin;//最小
	/**
	 * initXMin and initXMax are set only by the three-argument constructor; with the one-argument
	 * constructor both stay 0.0.
	 */
	protected double initXMax;//最大

	/**
	 * Creates a new tool.
	 * 
	 * @param chart the chart view
	 */
	public AbstractTool(AbstractChart chart) {
		mChart = chart;
		// A chart that is neither UpXYChart nor DownXYChart leaves all four static fields
		// unchanged.
		if (mChart instanceof UpXYChart) {
			mRenderer = ((UpXYChart) mChart).getRenderer();
			mDataset = ((UpXYChart) mChart).getDataset();
		} else if (mChart instanceof DownXYChart) {
			downRenderer = ((DownXYChart) mChart).getRenderer();
			downDataset = ((DownXYChart) mChart).getDataset();
		}
	}
	

	/**
	 * 绘制下排图表
	 * 
	 * @param newRange
	 * @param scale
	 */
	public void checkDownRange(double[] newRange, int scale) {
		// newRange is filled as [xMin, xMax, yMin, yMax]. Only slots whose bound is not yet set on
		// the renderer are overwritten, and that bound is set too, so a repeated call changes
		// nothing. A null calculated range leaves newRange untouched.
		double[] range = mChart.getDownCalcRange(scale);
		if (range != null) {
			if (!downRenderer.isMinXSet(scale)) {
				newRange[0] = range[0];
				downRenderer.setXAxisMin(range[0], scale);
			}
			if (!downRenderer.isMaxXSet(scale)) {
				newRange[1] = range[1];
				downRenderer.setXAxisMax(range[1], scale);
			}
			if (!downRenderer.isMinYSet(scale)) {
				newRange[2] = range[2];
				downRenderer.setYAxisMin(range[2], scale);
			}
			if (!downRenderer.isMaxYSet(scale)) {
				newRange[3] = range[3];
				downRenderer.setYAxisMax(range[3], scale);
			}
		}
	}
	/**
	 * 绘制上排图表
	 * 
	 * @param newRange
	 * @param scale
	 */ 
	public void checkRange(double[] newRange, int scale) {
		// Same filling rule as checkDownRange, applied to the upper chart's calculated range and
		// renderer.
		double[] range = mChart.getCalcRange(scale);
		if (range != null) {
			if (!mRenderer.isMinXSet(scale)) {
				newRange[0] = range[0];
				mRenderer.setXAxisMin(range[0], scale);
			}
			if (!mRenderer.isMaxXSet(scale)) {
				newRange[1] = range[1];
				mRenderer.setXAxisMax(range[1], scale);
			}
			if (!mRenderer.isMinYSet(scale)) {
				newRange[2] = range[2];
				mRenderer.setYAxisMin(range[2], scale);
			}
			if (!mRenderer.isMaxYSet(scale)) {
				newRange[3] = range[3];
				mRenderer.setYAxisMax(range[3], scale);
			}
		}
	}
	
	public double[] getDownRange(int scale) {
		// Returns a new array in the order that checkDownRange fills.
		return new double[] { downRenderer.getXAxisMin(scale),
				downRenderer.getXAxisMax(scale),
				downRenderer.getYAxisMin(scale),
				downRenderer.getYAxisMax(scale)};
	}
	
	public double[] getRange(int scale) {
		return new double[] { mRenderer.getXAxisMin(scale),
				mRenderer.getXAxisMax(scale),
				mRenderer.getYAxisMin(scale),
				mRenderer.getYAxisMax(scale)};
	}

	/**
	 * 下排图表是否已达最大放大限制
	 */
	public boolean isMaxZoomDownRange(double startX, double endX, int scale) {
		if (downDataset == null) {
			return false;
		}
		// Zoom-in stops once the window holds this many points of the first lower series. For
		// example, 6 visible points give true, but with a candle upper dataset 11 points give
		// false and zoom continues. The candle test reads the upper dataset, not the lower one.
		int maxCount = 6;
		if (mDataset != null && mDataset.isCandleChart()) {
			maxCount = 12;
		}
		SortedMap<Double, Double> range = downDataset.getSeriesAt(0).getRange(startX, endX,
				false);
		if (range.entrySet().size() >= maxCount) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 上排图表是否已达最大放大限制
	 */
	public boolean isMaxZoomRange(double startX, double endX, int scale) {
		
		// With no upper dataset, zoom-in is never blocked.
		if (mDataset == null) {
			return false;
		}
		
		int maxCount = 6;
		if (mDataset != null && mDataset.isCandleChart()) {
			maxCount = 12;
		}
		SortedMap<Double, Double> range = mDataset.getSeriesAt(0).getRange(startX, endX,
				false);
		if (range.entrySet().size() >= maxCount) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 下排图表是否已达最小的缩小限制(没数据或者只有在中心且x轴的值小于切点)
	 */
	public boolean isMinDownPanLimits(double startX, double endX, int scale) {
		// Any exception returns false, for example a null downDataset or an empty locations list.
		try {
			List<Float> locations = XYMultipleSeriesDataset.locations;//获取在屏幕上x的点    
			SortedMap<Double, Double> range = downDataset.getSeriesAt(0).getRange(startX, endX, false);
			// Fewer than two visible points counts as the limit.
			if ((range.size()) < 2) {
				return true;
			} else {
				double firstKey = range.firstKey().doubleValue();
				double tempKey = range.lastKey().doubleValue();
				// The last key is rounded up by one before comparing with initXMax. For example,
				// if initXMax is 50, a window ending at key 49.0 gives 50 and counts as reaching
				// the end.
				double lastKey = Math.round(tempKey + 1);
				double firstKeyLoc = locations.get(0).floatValue();//第一个点的x轴的位置
				// Needs at least two screen positions; otherwise get throws and the catch returns
				// false.
				double preLastKeyLoc = locations.get(locations.size() - 2).floatValue();//倒数第二个点的屏幕上的坐标
				// A window strictly inside the initial range is never at the limit.
				if (firstKey > initXMin && lastKey < initXMax) {
					return false;
				}
				
				Rect mScreenR = AbstractChart.mDownScreenR;
				// Margin in pixels. For a rectangle from 0 to 720, the cutoffs are 80 and 640.
				int divide = 80;
				int startDivideX = mScreenR.left + divide;//开始区分的坐标
				int endDivideX = mScreenR.right - divide;//结束区分的坐标
				
				// The window starts at the first point, that point is drawn right of the left
				// cutoff, and the last point is not in view.
				if (firstKey == initXMin && lastKey != initXMax && firstKeyLoc > startDivideX) {//第一个点小于 中心进行了缩小
					return true;
				}
				
				// The window ends at the last point, and the second-to-last point is drawn left of
				// the right cutoff.
				if (lastKey == initXMax && firstKey != initXMin) {//月k倒数第二个点大于 中心进行了缩小
					if (preLastKeyLoc < endDivideX) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
	
	/**
	 * 下排图表是否已达最小的缩小限制(没数据或者只有在中心且x轴的值小于切点)
	 */
	public boolean isMinDownZoomLimits(double startX, double endX, int scale) {
		try {
			List<Float> locations = XYMultipleSeriesDataset.locations;//获取在屏幕上x的点    
			SortedMap<Double, Double> range = downDataset.getSeriesAt(0).getRange(startX, endX, false);
			// An empty range makes firstKey throw, and the empty catch then returns false, unlike
			// the pan check, which returns true.
			double firstKey = range.firstKey().doubleValue();
			double tempKey = range.lastKey().doubleValue();
			double lastKey = Math.round(tempKey + 1);
			double firstKeyLoc = locations.get(0).floatValue();//第一个点的x轴的位置
			double lastKeyLoc = locations.get(locations.size() - 2).floatValue();//倒数第二个点的屏幕上的坐标
			
			if (firstKey == initXMin || lastKey == initXMax) {
				
				Rect mScreenR = AbstractChart.mDownScreenR;
				int startDivideX = mScreenR.left + 80;//开始区分的坐标
				int endDivideX = mScreenR.right - 80;//结束区分的坐标
				
				// Only when both ends are visible can this return true; the outer either-end test
				// alone never does.
				if (firstKey == initXMin && lastKey == initXMax) {
					if (firstKeyLoc > startDivideX || lastKeyLoc < endDivideX) {
						return true;
					}
				}
				
			}
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * 上排图表是否已达最小的缩小限制(没数据或者只有在中心且x轴的值小于切点)
	 */
	public boolean isMinPanLimits(double startX, double endX, int scale) {
		try {
			List<Float> locations = XYMultipleSeriesDataset.locations;//获取在屏幕上x的点    
			XYSeries seriesAt = mDataset.getSeriesAt(0);
			int limit = 2;
			// When the first series is titled MIDDE_LINE, the second series is tested instead, and
			// four visible points are required rather than two.
			if ("MIDDE_LINE".equals(seriesAt.getTitle())) {
				seriesAt = mDataset.getSeriesAt(1);
				limit = 4;
			}
			
			SortedMap<Double, Double> range = seriesAt.getRange(startX, endX, false);
			if ((range.size()) < limit) {
				return true;
			} else {
				double firstKey = range.firstKey().doubleValue();
				double tempKey = range.lastKey().doubleValue();
				double lastKey = Math.round(tempKey + 1);
				double firstKeyLoc = locations.get(0).floatValue();//第一个点的x轴的位置
				double preLastKeyLoc = locations.get(locations.size() - 2).floatValue();//倒数第二个点的屏幕上的坐标
				if (firstKey > initXMin && lastKey < initXMax) {
					return false;
				}
				
				Rect mScreenR = AbstractChart.mScreenR;
				int startDivideX = mScreenR.left + 80;//开始区分的坐标
				int endDivideX = mScreenR.right - 80;//结束区分的坐标
				
				if (firstKey == initXMin && lastKey != initXMax && firstKeyLoc > startDivideX) {//第一个点小于 中心进行了缩小
					return true;
				}
				
				if (lastKey == initXMax && firstKey != initXMin) {//月k倒数第二个点大于 中心进行了缩小
					if (preLastKeyLoc < endDivideX) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			// Unlike the lower version, the failure is also printed before returning false.
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	/**
	 * 上排图表是否已达最小的缩小限制(没数据或者只有在中心且x轴的值小于切点)
	 */
	public boolean isMinZoomLimits(double startX, double endX, int scale) {
		try {
			List<Float> locations = XYMultipleSeriesDataset.locations;//获取在屏幕上x的点    
			XYSeries seriesAt = mDataset.getSeriesAt(0);
			// Same series switch as isMinPanLimits, with no count check; an empty range ends in
			// the silent catch.
			if ("MIDDE_LINE".equals(seriesAt.getTitle())) {
				seriesAt = mDataset.getSeriesAt(1);
			}
			SortedMap<Double, Double> range = seriesAt.getRange(startX, endX, false);
			double firstKey = range.firstKey().doubleValue();
			double tempKey = range.lastKey().doubleValue();
			double lastKey = Math.round(tempKey + 1);
			double firstKeyLoc = locations.get(0).floatValue();//第一个点的x轴的位置
			double lastKeyLoc = locations.get(locations.size() - 2).floatValue();//倒数第二个点的屏幕上的坐标
			
			if (firstKey == initXMin || lastKey == initXMax) {
				
				Rect mScreenR = AbstractChart.mScreenR;
				int startDivideX = mScreenR.left + 80;//开始区分的坐标
				int endDivideX = mScreenR.right - 80;//结束区分的坐标
				
				if (firstKey == initXMin && lastKey == initXMax) {
					if (firstKeyLoc > startDivideX || lastKeyLoc < endDivideX) {
						return true;
					}
				}
				
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void setDownXRange(double start, double end, int scale) {
		// Skipped when the renderer is null or when both bounds are negative; one negative bound
		// is still applied.
		if (downRenderer != null && !(start < 0 && end < 0)) {//左右
			// Compares initXMax and end with the pixel right edge of the lower screen rectangle.
			// For example, with right 720 and initXMax 50, end 800 is ignored but end 60 is
			// applied.
			if (initXMax < AbstractChart.mDownScreenR.right && end > AbstractChart.mDownScreenR.right) {
				return;
			}
			downRenderer.setXAxisMin(start, scale);
			downRenderer.setXAxisMax(end, scale);
		}
	}
	
	public void setDownYRange(double start, double end, int scale) {
		// No null check, so this needs a DownXYChart tool to have been created first.
		downRenderer.setYAxisMin(start, scale);
		downRenderer.setYAxisMax(end, scale);
	}
	
	public void setXRange(double start, double end, int scale) {
		if (mRenderer != null && !(start < 0 && end < 0)) {//左右
			// Same rule as in setDownXRange, using the upper screen rectangle.
			if (initXMax < AbstractChart.mScreenR.right && end > AbstractChart.mScreenR.right) {
				return;
			}
			mRenderer.setXAxisMin(start, scale);
			mRenderer.setXAxisMax(end, scale);
		}
	}
	
	public void setYRange(double start, double end, int scale) {
		// Needs mRenderer set by an UpXYChart tool; both Y bounds are written unconditionally.
		mRenderer.setYAxisMin(start, scale);
		mRenderer.setYAxisMax(end, scale);
	}
	
	/**
	 * Creates a new tool with the initial x axis range.
	 * 
	 * @param chart the chart view
	 * @param initXMin the initial x axis minimum
	 * @param initXMax the initial x axis maximum
	 */
	public AbstractTool(AbstractChart chart, double initXMin, double initXMax) {
		mChart = chart;
		// The initial x range is stored per instance, while the renderer and dataset below remain
		// shared statics.
		this.initXMin = initXMin;
		this.initXMax = initXMax;
		if (mChart instanceof UpXYChart) {
			mRenderer = ((UpXYChart) mChart).getRenderer();
			mDataset = ((UpXYChart) mChart).getDataset();
		} else if (mChart instanceof DownXYChart) {
			downRenderer = ((DownXYChart) mChart).getRenderer();
			downDataset = ((DownXYChart) mChart).getDataset();
		}
	}
	
}
