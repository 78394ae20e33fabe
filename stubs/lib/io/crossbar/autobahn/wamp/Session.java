// Stand-in for autobahn-java's WAMP Session. No WAMP transport is available here, so a session stays unjoined; the static
// methods are the bodies of the session's callbacks (R8 names a..w) that the app's merged dispatchers call.
package io.crossbar.autobahn.wamp;

import io.crossbar.autobahn.wamp.interfaces.ISession;
import io.crossbar.autobahn.wamp.interfaces.TriConsumer;
import io.crossbar.autobahn.wamp.interfaces.TriFunction;
import io.crossbar.autobahn.wamp.messages.Event;
import io.crossbar.autobahn.wamp.messages.Invocation;
import io.crossbar.autobahn.wamp.types.ChallengeResponse;
import io.crossbar.autobahn.wamp.types.CloseDetails;
import io.crossbar.autobahn.wamp.types.EventDetails;
import io.crossbar.autobahn.wamp.types.InvocationDetails;
import io.crossbar.autobahn.wamp.types.InvocationResult;
import io.crossbar.autobahn.wamp.types.Registration;
import io.crossbar.autobahn.wamp.types.SessionDetails;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

public class Session implements ISession {
    private static final String TAG = "Session";
    private long sessionId;
    private boolean joined;
    private String lastError;
    /** replies given to invocations, oldest first */
    public final List<Object> replies = Collections.synchronizedList(new ArrayList<>());
    private final List<OnJoinListener> joinListeners = new ArrayList<>();
    private final List<OnLeaveListener> leaveListeners = new ArrayList<>();
    private final List<OnDisconnectListener> disconnectListeners = new ArrayList<>();

    public boolean isConnected() {
        return joined;
    }

    public long getID() {
        return sessionId;
    }

    public void addOnJoinListener(OnJoinListener l) { joinListeners.add(l); }
    public void addOnLeaveListener(OnLeaveListener l) { leaveListeners.add(l); }
    public void addOnDisconnectListener(OnDisconnectListener l) { disconnectListeners.add(l); }

    private static void log(String message) {
        try {
            android.util.Log.d(TAG, message);
        } catch (RuntimeException notOnAndroid) {
            // plain JVM without the Android log
        }
    }

    /** authenticate: the challenge answer is kept; failures are logged */
    public static void a(Session s, ChallengeResponse response, Throwable error) {
        // A successful answer is dropped, while the library sends it to the router as an
        // AUTHENTICATE message.
        if (error != null) {
            s.lastError = error.getMessage();
            log("challenge failed: " + error);
        }
    }

    public static void r(Session s, ChallengeResponse response, Throwable error) { a(s, response, error); }

    public static void k(Session s, ChallengeResponse response, Throwable error) { a(s, response, error); }

    /** the session left: state reset */
    public static void b(Session s) { s.joined = false; }

    public static void c(Session s) { s.joined = false; }

    public static void g(Session s) { s.joined = false; }

    public static void q(Session s) { s.joined = false; }

    public static void w(Session s) { s.joined = false; }

    public static void d(Session s, OnLeaveListener l, CloseDetails details) { l.onLeave(s, details); }

    public static void l(Session s, OnLeaveListener l, CloseDetails details) { l.onLeave(s, details); }

    public static void m(Session s, OnLeaveListener l, CloseDetails details) { l.onLeave(s, details); }

    public static void p(Session s, OnJoinListener l, SessionDetails details) {
        s.joined = true;
        s.sessionId = details.sessionID;
        l.onJoin(s, details);
    }

    public static void t(Session s, OnDisconnectListener l, boolean wasClean) { l.onDisconnect(s, wasClean); }

    @SuppressWarnings("unchecked")
    public static void e(BiConsumer handler, Object args, EventDetails details) { handler.accept(args, details); }

    @SuppressWarnings("unchecked")
    public static Object v(BiFunction handler, Object args, EventDetails details) { return handler.apply(args, details); }

    @SuppressWarnings("unchecked")
    public static void o(TriConsumer handler, Object payload, Event event, EventDetails details) {
        handler.accept(event.args, event.kwargs, details);
    }

    @SuppressWarnings("unchecked")
    public static Object i(TriFunction handler, Object payload, Event event, EventDetails details) {
        return handler.apply(event.args, event.kwargs, details);
    }

    @SuppressWarnings("unchecked")
    public static Object h(Function handler, Object value) { return handler.apply(value); }

    @SuppressWarnings("unchecked")
    public static void j(Consumer handler, Object value) { handler.accept(value); }

    /** the transport closed */
    public static void n() { log("transport closed"); }

    /** runs a registered endpoint for an invocation and keeps its reply */
    @SuppressWarnings("unchecked")
    public static void s(Session s, Registration registration, Invocation invocation, InvocationDetails details) {
        Object endpoint = registration.endpoint;
        Object result;
        try {
            // Only TriFunction and Function endpoints run here, and any other endpoint gives a
            // null reply, while the library accepts more endpoint forms.
            if (endpoint instanceof TriFunction) {
                result = ((TriFunction) endpoint).apply(invocation.args, invocation.kwargs, details);
            } else if (endpoint instanceof Function) {
                result = ((Function) endpoint).apply(invocation.args);
            } else {
                result = null;
            }
            // The reply is only added to replies, while the library sends it to the router as a
            // YIELD message, or as ERROR when the endpoint throws.
            s.replies.add(result);
        } catch (RuntimeException ex) {
            s.replies.add(ex);
        }
    }

    /** the reply of a void endpoint */
    public static void f(Session s, Invocation invocation, Void unused, Throwable error) {
        s.replies.add(error != null ? error : Collections.emptyList());
    }

    /** the reply of an endpoint with a result */
    public static void u(Session s, Invocation invocation, InvocationResult result, Throwable error) {
        s.replies.add(error != null ? error : result);
    }
}
