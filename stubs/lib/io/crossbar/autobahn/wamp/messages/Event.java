// Stand-in for autobahn-java WAMP Event.
package io.crossbar.autobahn.wamp.messages;

import java.util.List;
import java.util.Map;

public class Event {
    public final long subscription;
    public final long publication;
    public final List<Object> args;
    public final Map<String, Object> kwargs;

    public Event(long subscription, long publication, List<Object> args, Map<String, Object> kwargs) {
        this.subscription = subscription;
        this.publication = publication;
        this.args = args;
        this.kwargs = kwargs;
    }
}
