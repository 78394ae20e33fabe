/*
 * Binds a session and an invocation into a BiConsumer. Mode 0 forwards an InvocationResult and a
 * Throwable to Session.u, and any other mode forwards a Void result to Session.f.
 */
package app.dispatch3;

import io.crossbar.autobahn.wamp.Session;
import io.crossbar.autobahn.wamp.messages.Invocation;
import io.crossbar.autobahn.wamp.types.InvocationResult;

import java.util.function.BiConsumer;

public final class InvocationResultHandler
implements BiConsumer {
    public final Session session;
    public final Invocation invocation;
    public final int mode;

    public InvocationResultHandler(Session session, Invocation invocation, int mode) {
        this.mode = mode;
        this.session = session;
        this.invocation = invocation;
    }

    @Override
    public final void accept(Object p0, Object p1) {
        // Every nonzero mode takes this path; p0 must be null or the Void cast throws.
        if (this.mode != 0) {
            Session.f(this.session, this.invocation, (Void)p0, (Throwable)p1);
            return;
        }
        Session.u(this.session, this.invocation, (InvocationResult)p0, (Throwable)p1);
    }
}
