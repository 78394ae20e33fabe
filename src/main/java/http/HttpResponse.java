package http;

/** An HTTP answer: the request it answers, its status code and text, and its body. */
public final class HttpResponse {
    public final Object request;
    public final int code;
    public final String statusText;
    public final String body;

    public HttpResponse(Object request, int code, String statusText, String body) {
        this.request = request;
        this.code = code;
        this.statusText = statusText;
        this.body = body;
    }

    /** True for a 2xx status. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
