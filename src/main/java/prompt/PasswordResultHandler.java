package prompt;

/**
 * Takes the answer of a trading-password prompt and hands it to callback; kind says which
 * prompt it answers.
 */
public final class PasswordResultHandler {
    public final Object callback;
    public final int kind;

    public PasswordResultHandler(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }
}
