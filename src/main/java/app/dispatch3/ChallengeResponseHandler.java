/*
 * Adapts a Session to a BiConsumer of a ChallengeResponse and a Throwable. On accept it forwards
 * both, with the session, to one of three static Session methods chosen by mode.
 */
package app.dispatch3;

import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.types.ChallengeResponse;

import java.util.function.BiConsumer;

public final class ChallengeResponseHandler implements BiConsumer {
    public final Session session;
    public final int mode;

    public ChallengeResponseHandler(Session session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void accept(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                Session.a(this.session, (ChallengeResponse) p0, (Throwable) p1);
                break;
            }
            case 1: {
                Session.r(this.session, (ChallengeResponse) p0, (Throwable) p1);
                break;
            }
            // Every mode other than 0 or 1 lands here, so no mode value is rejected.
            default: {
                Session.k(this.session, (ChallengeResponse) p0, (Throwable) p1);
            }
        }
    }
}
