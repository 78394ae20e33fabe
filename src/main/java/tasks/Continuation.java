package tasks;

import java.io.IOException;

/** A {@link TaskResult} continuation to be called after a task has completed. */
public interface Continuation {

  /**
   * Called after the task has completed.
   *
   * @param task The completed task.
   * @return A result for the task's continuation.
   */
  Object then(TaskResult task) throws IOException;
}
