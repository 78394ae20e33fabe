/*
 * One-method callback that takes a finished ResponseData.
 */
package app.http;

public interface ResponseCallback {
    void onResponse(ResponseData responseData);
}
