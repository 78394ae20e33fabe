/*
 * Static helpers that create a new Android CancellationSignal and cancel a given one; the private
 * constructor keeps the class from being instantiated.
 */
package cancellation;

import android.os.CancellationSignal;

/** Makes and cancels framework cancellation signals. */
public final class CancellationHelper {
    private CancellationHelper() {
    }

    public static CancellationSignal create() {
        return new CancellationSignal();
    }

    public static void cancel(CancellationSignal signal) {
        signal.cancel();
    }
}
