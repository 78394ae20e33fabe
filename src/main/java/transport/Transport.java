package transport;

import app.event2.Encoding;
import app.event2.Event2;
import org.web3j.protocol.websocket.a_2;
import transform.PayloadTransformer;

/**
 * The events transport factory that the Firebase sessions component provides: getTransport gives
 * the sender of one named event stream, whose events are turned into bytes by the transformer.
 */
public interface Transport {
    Sender getTransport(String name, Encoding encoding, PayloadTransformer transformer);

    interface Sender {
        /** Sends the event; the callback is told whether it went out (a null exception). */
        void schedule(Event2 event, a_2 callback);
    }
}
