package tasks;

/**
 * Listener for task failures.
 */
public interface OnFailureListener {
  /**
   * Called when the task fails.
   */
  void onFailure(Exception e);
}
