/*
 * Defines the touch handling contract for the two chart views: routing touch events for the upper
 * and lower chart, registering pan and zoom listeners, and checking zoom and pan limits.
 */
package org.achartengine.util;

import android.view.MotionEvent;

import org.achartengine.tools.PanListener;
import org.achartengine.tools.ZoomListener;

public interface ITouchHandler {
	  
	  boolean handleUpTouch(MotionEvent event);
	  
	  boolean handleDownTouch(MotionEvent event);
	  
	  void addPanListener(PanListener listener);
	  
	  void removePanListener(PanListener listener);
	  
	  void addZoomListener(ZoomListener listener);
	  
	  void removeZoomListener(ZoomListener listener);

	  void checkChartLimits(boolean ifUpChart);
	  
	  boolean settingZoomLimits(boolean ifUpChart);
	  
	  void settingPanLimits(boolean ifUpChart);
	}
