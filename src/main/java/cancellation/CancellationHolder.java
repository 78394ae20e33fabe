package cancellation;

import android.os.CancellationSignal;

/**
 * A cancellation that may be asked for before its framework signal exists: cancelled records the
 * request, and the signal, once made, is cancelled at once.
 */
public final class CancellationHolder {
    public boolean cancelled;
    public CancellationSignal signal;
}
