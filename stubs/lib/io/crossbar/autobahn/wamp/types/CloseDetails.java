// Stand-in for autobahn-java WAMP CloseDetails.
package io.crossbar.autobahn.wamp.types;

public class CloseDetails {
    public static final String REASON_DEFAULT = "wamp.close.normal";
    public final String reason;
    public final String message;

    public CloseDetails(String reason, String message) {
        this.reason = reason;
        this.message = message;
    }
}
