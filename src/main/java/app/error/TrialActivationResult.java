package app.error;

/**
 * The answer of the free-trial activation: Status and ErrorMessage.
 */
public final class TrialActivationResult {
    public final String status;
    public final String message;

    public TrialActivationResult(String status, String message) {
        this.status = status;
        this.message = message;
    }
}
