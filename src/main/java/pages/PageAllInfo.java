package pages;

import app.dispatch.AlertList;

/**
 * An HTTP request as app.dispatch.AlertList builds it: url, method and headers (an
 * okhttp.Headers). newBuilder() gives a builder that starts from this request.
 */
public final class PageAllInfo {
    public final String url;
    public final String method;
    public final Object headers;

    public PageAllInfo(String url, String method, Object headers) {
        this.url = url;
        this.method = method;
        this.headers = headers;
    }

    public AlertList newBuilder() {
        return new AlertList(this);
    }
}
