// Stand-in for autobahn-java WAMP ApplicationError.
package io.crossbar.autobahn.wamp.exceptions;

import java.util.List;
import java.util.Map;

public class ApplicationError extends RuntimeException {
    public final String error;
    public final List<Object> args;
    public final Map<String, Object> kwargs;

    public ApplicationError(String error, List<Object> args, Map<String, Object> kwargs) {
        super(error);
        this.error = error;
        this.args = args;
        this.kwargs = kwargs;
    }

    public ApplicationError(String error) {
        this(error, null, null);
    }
}
