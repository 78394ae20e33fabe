// Stand-in for autobahn-java WAMP EventDetails.
package io.crossbar.autobahn.wamp.types;

public class EventDetails {
    public final Subscription subscription;
    public final long publication;
    public final String topic;

    public EventDetails(Subscription subscription, long publication, String topic) {
        this.subscription = subscription;
        this.publication = publication;
        this.topic = topic;
    }
}
