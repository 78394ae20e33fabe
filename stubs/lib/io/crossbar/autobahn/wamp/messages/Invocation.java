// Stand-in for autobahn-java WAMP Invocation.
package io.crossbar.autobahn.wamp.messages;

import java.util.List;
import java.util.Map;

public class Invocation {
    public final long request;
    public final long registration;
    public final List<Object> args;
    public final Map<String, Object> kwargs;

    public Invocation(long request, long registration, List<Object> args, Map<String, Object> kwargs) {
        this.request = request;
        this.registration = registration;
        this.args = args;
        this.kwargs = kwargs;
    }
}
