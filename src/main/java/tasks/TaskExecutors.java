package tasks;

import lornefen.Session2;

/**
 * Shared executors for Tasks.
 *
 */
public abstract class TaskExecutors {
  /**
   * Executor that runs tasks on the main thread.
   */
  public static final MainThreadExecutor MAIN_THREAD = new MainThreadExecutor();
  /**
   * Shared background executor, built once with the argument 2.
   */
  public static final Session2 BACKGROUND = new Session2(2);
}
