package tasks;

/**
 * Listener called when a {@link TaskResult} computation is completed.
 */
public interface OnCompleteListener {

  /**
   * Called when the Task completes.
   */
  void onComplete(TaskResult task);
}
