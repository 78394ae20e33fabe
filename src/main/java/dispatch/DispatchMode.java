package dispatch;

/**
 * Keys of the handler elements; KEY names the uncaught-exception handler.
 */
public final class DispatchMode {
    public static final DispatchMode KEY = new DispatchMode();

    private DispatchMode() {
    }
}
