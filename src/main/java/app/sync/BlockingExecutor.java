package app.sync;

/** Runs database actions one at a time, each in a transaction. */
public interface BlockingExecutor {
    Object runGuarded(DatabaseAction action);
}
