package eventstore;

import app.common.EventMessage;

/** An event as the store holds it: its row id, where it goes and what it is. */
public final class StoredEvent {
    public final long id;
    public final EventMessage message;
    public final EventRecord event;

    public StoredEvent(long id, EventMessage message, EventRecord event) {
        this.id = id;
        this.message = message;
        this.event = event;
    }
}
