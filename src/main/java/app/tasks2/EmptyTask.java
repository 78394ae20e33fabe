/*
 * Shared TaskCallback with no members of its own, used through INSTANCE.
 */
package app.tasks2;

import app.callbacks.TaskCallback;

public final class EmptyTask implements TaskCallback {
    public static final EmptyTask INSTANCE = new EmptyTask();
}
