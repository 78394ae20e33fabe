package app.web;

import android.content.Context;

import app.http.HttpRequestHelper;
import app.http.StatusCallback;
import app.http.StatusData;

/**
 * One web-view token request: where it goes, its extra parameters, and who gets the status. Its
 * status releases the in-flight mark, so the next page's request can go.
 */
public final class WebViewTokenRequest implements StatusCallback {
    public StatusCallback callback;
    public Context context;
    public String url;
    public String[] params;

    @Override
    public void onStatus(StatusData result) {
        HttpRequestHelper.communicatingMap.put("WebViewVaidToken", Boolean.FALSE);
        if (callback != null) {
            callback.onStatus(result);
        }
    }
}
