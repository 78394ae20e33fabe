// Stand-in for achartengine ZoomListener.
package org.achartengine.tools;

public interface ZoomListener {
    void zoomApplied(boolean zoomIn);

    void zoomReset();
}
