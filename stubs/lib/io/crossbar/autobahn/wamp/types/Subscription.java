// Stand-in for autobahn-java WAMP Subscription.
package io.crossbar.autobahn.wamp.types;

public class Subscription {
    public final long subscription;
    public final String topic;

    public Subscription(long subscription, String topic) {
        this.subscription = subscription;
        this.topic = topic;
    }
}
