package events;

/** Told of events added and removed, of the time changing, and of the end. */
public interface EventCallback {
    void onEventAdded(Event event);

    void onEventRemoved(Event event);

    void onTimeChanged(long time);

    void end();
}
