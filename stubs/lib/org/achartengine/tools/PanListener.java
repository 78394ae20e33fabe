// Stand-in for achartengine PanListener.
package org.achartengine.tools;

public interface PanListener {
    void panApplied();
}
