/*
 * One-method callback that takes a StatusData.
 */
package app.http;

public interface StatusCallback {
    void onStatus(StatusData statusData);
}
