package app.callbacks;

/**
 * Marks a task callback; EmptyTask is the one that does nothing.
 */
public interface TaskCallback {
}
