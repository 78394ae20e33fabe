/*
 * Binds a Session to a Runnable that calls one of five static Session methods chosen by mode.
 * CompatHelper.thenRunAsync schedules it after a future.
 */
package app.dispatch3;

import io.crossbar.autobahn.wamp.Session;

public final class SessionTask implements Runnable {
    public final Session session;
    public final int mode;

    public SessionTask(Session session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Session.q(this.session);
                break;
            }
            case 1: {
                Session.g(this.session);
                break;
            }
            case 2: {
                Session.w(this.session);
                break;
            }
            case 3: {
                Session.c(this.session);
                break;
            }
            // Every mode other than 0 to 3 ends here.
            default: {
                Session.b(this.session);
            }
        }
    }
}
