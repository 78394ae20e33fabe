// Stand-in for autobahn-java WAMP SessionDetails.
package io.crossbar.autobahn.wamp.types;

public class SessionDetails {
    public final String realm;
    public final long sessionID;

    public SessionDetails(String realm, long sessionID) {
        this.realm = realm;
        this.sessionID = sessionID;
    }
}
