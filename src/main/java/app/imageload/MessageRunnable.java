package app.imageload;

import android.os.Message;

/** Reports, on the main thread, a message code that the dispatcher (0) or statistics (1) handler doesn't know. */
public final class MessageRunnable implements Runnable {
    public final Message message;
    public final int kind;

    public MessageRunnable(Message message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        throw new AssertionError((this.kind == 0 ? "Unknown handler message received: "
                : "Unhandled stats message.") + this.message.what);
    }
}
