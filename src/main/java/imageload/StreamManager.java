package imageload;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the given looper, to which tasks.MainThreadExecutor posts its commands. */
public class StreamManager extends Handler {
    public final int kind;

    public StreamManager(Looper looper, int kind, boolean async) {
        super(looper);
        this.kind = kind;
    }
}
