/*
 * Consumer that casts each accepted object to SessionDetails and passes it to Client.c.
 */
package app.dispatch3;

import io.crossbar.autobahn.wamp.Client;
import io.crossbar.autobahn.wamp.types.SessionDetails;

import java.util.function.Consumer;

public final class ClientDetailsConsumer implements Consumer {

    @Override
    public final void accept(Object obj) {
        Client.c((SessionDetails) obj);
    }

}
