package app.backend;

/** A backend that sends a batch of stored events; true when they were accepted. */
public interface Transport {
    boolean send(Iterable events);
}
