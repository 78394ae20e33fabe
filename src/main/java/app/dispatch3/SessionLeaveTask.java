/*
 * Binds a session, a leave listener and close details into a Runnable. run hands the three to one
 * of three static Session methods picked by mode.
 */
package app.dispatch3;

import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.interfaces.ISession;
import io.crossbar.autobahn.wamp.types.CloseDetails;

public final class SessionLeaveTask implements Runnable {
    public final CloseDetails details;
    public final Session session;
    public final ISession.OnLeaveListener listener;
    public final int mode;

    public SessionLeaveTask(Session session, ISession.OnLeaveListener listener, CloseDetails details, int mode) {
        this.mode = mode;
        this.session = session;
        this.listener = listener;
        this.details = details;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Session.m(this.session, this.listener, this.details);
                break;
            }
            case 1: {
                Session.d(this.session, this.listener, this.details);
                break;
            }
            // Every mode other than 0 or 1 reaches this branch.
            default: {
                Session.l(this.session, this.listener, this.details);
            }
        }
    }
}
