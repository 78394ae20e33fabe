package runtime;

import app.event2.Encoding;
import app.event2.Event2;
import logging.Logger2;
import org.web3j.protocol.websocket.a_2;
import transform.PayloadTransformer;
import transport.Transport;

/**
 * Stand-in for the analytics events transport (no analytics backend is rebuilt): an event is
 * encoded by the stream's transformer and logged, then the callback is told it was scheduled.
 */
public final class TransportImpl implements Transport {
    @Override
    public Sender getTransport(String name, Encoding encoding, PayloadTransformer transformer) {
        return (event, callback) -> {
            try {
                byte[] bytes = transformer.apply(event.payload);
                Logger2.logInfo("TransportImpl", name + " (" + encoding.name + "): " + new String(bytes, "UTF-8"));
                callback.onSchedule(null);
            } catch (Exception e) {
                callback.onSchedule(e);
            }
        };
    }
}
