package app.pending;

import app.provider.ProviderCallback;
import app.provider.ProviderValue;

/** A value that is provided at most once; callback is told when it is (TaskRunnable code 13). */
public final class PendingResult implements ProviderValue {
    /** The state before the value is provided. */
    public static final ProviderValue EMPTY = () -> null;

    public ProviderCallback callback;
    public ProviderValue state = EMPTY;

    public PendingResult(ProviderCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object get() {
        return state.get();
    }
}
