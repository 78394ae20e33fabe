// Stand-in for autobahn-java WAMP Publication.
package io.crossbar.autobahn.wamp.types;

public class Publication {
    public final long publication;

    public Publication(long publication) {
        this.publication = publication;
    }
}
