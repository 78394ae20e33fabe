package logginginterceptor;

/**
 * Logs the HTTP traffic of a client through its logger; level 0 logs nothing, 1 the request and
 * response lines, 2 adds the headers, 3 and up the bodies too.
 */
public final class HttpLoggingInterceptor {
    public final Object logger;
    public int level;

    public HttpLoggingInterceptor(Object logger) {
        this.logger = logger;
    }
}
