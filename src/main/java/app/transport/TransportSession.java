package app.transport;

import app.backend.Transport;

import eventstore.EventRecord;

/** A backend that also readies each event (adds what it needs) before the event is stored. */
public interface TransportSession extends Transport {
    EventRecord prepare(EventRecord event);
}
