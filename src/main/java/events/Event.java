package events;

/** An event that an EventCallback is told of. */
public interface Event {
}
