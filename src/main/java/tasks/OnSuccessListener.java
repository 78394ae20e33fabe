package tasks;

/**
 * Listener that receives a {@link TaskResult}.
 */
public interface OnSuccessListener {

  /**
   * Called with the task.
   *
   * @param task The task.
   */
  void onSuccess(TaskResult task);
}
