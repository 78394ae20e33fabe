package app.web;

import android.content.Context;

import app.http.StatusCallback;

/**
 * One web-view token request: where it goes, its extra parameters, and who gets the status.
 */
public final class WebViewTokenRequest {
    public StatusCallback callback;
    public Context context;
    public String url;
    public String[] params;
}
