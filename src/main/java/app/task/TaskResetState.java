package app.task;

/**
 * Raised when the user leaves a quote screen for the login screen, so that the screens of the
 * tabs can start over after the new login.
 */
public final class TaskResetState {
    public static boolean needToResetAllActivity_TaskFlag = false;

    private TaskResetState() {
    }
}
