// Stand-in for autobahn-java WAMP ISession.
package io.crossbar.autobahn.wamp.interfaces;

import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.types.CloseDetails;
import io.crossbar.autobahn.wamp.types.SessionDetails;

/**
 * Unlike autobahn's ISession, this stub declares no session methods such as call, publish or
 * subscribe.
 */
public interface ISession {
    interface OnJoinListener {
        void onJoin(Session session, SessionDetails details);
    }

    interface OnLeaveListener {
        void onLeave(Session session, CloseDetails details);
    }

    interface OnDisconnectListener {
        void onDisconnect(Session session, boolean wasClean);
    }
}
