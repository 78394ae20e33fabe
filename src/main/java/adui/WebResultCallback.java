/*
 * Receives string data sent from an ad web page, or a cancellation.
 */
package adui;

public interface WebResultCallback {
    void onCancel();
    void onDataReceived(String data);
}
