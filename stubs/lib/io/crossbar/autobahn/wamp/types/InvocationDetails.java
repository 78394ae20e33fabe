// Stand-in for autobahn-java WAMP InvocationDetails.
package io.crossbar.autobahn.wamp.types;

public class InvocationDetails {
    public final Registration registration;
    public final String procedure;

    public InvocationDetails(Registration registration, String procedure) {
        this.registration = registration;
        this.procedure = procedure;
    }
}
