// Stand-in for autobahn-java WAMP Registration.
package io.crossbar.autobahn.wamp.types;

public class Registration {
    public final long registration;
    public final String procedure;
    /** the endpoint: a java.util.function.Function of the argument list, or a TriFunction of (args, kwargs, details) */
    public final Object endpoint;

    public Registration(long registration, String procedure, Object endpoint) {
        this.registration = registration;
        this.procedure = procedure;
        this.endpoint = endpoint;
    }
}
