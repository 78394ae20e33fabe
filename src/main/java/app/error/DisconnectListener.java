/*
 * Callback for disconnect-state changes; PoolingTask passes false before tearing down streaming.
 */
package app.error;

public interface DisconnectListener {
    void onDisconnectChanged(boolean disconnect);
}
