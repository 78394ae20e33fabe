package connection;

import android.os.Handler;
import android.os.Looper;

/** Checks that a call runs on the thread of the given handler. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    public static void checkHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }
}
