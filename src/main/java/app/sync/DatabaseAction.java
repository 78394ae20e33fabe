package app.sync;

/** A piece of work that the event store runs under its guard, in one transaction. */
public interface DatabaseAction {
    Object execute();
}
