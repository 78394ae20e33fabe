/*
 * Callback that takes a new orientation as an int.
 */
package app.device;

public interface OrientationListener {
    void onOrientationChanged(int orientation);
}
