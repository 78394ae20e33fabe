package handlers;

import android.os.Handler;
import android.os.Message;

/** A main-thread handler's callback for owner; it handles no message itself, so the handler's own handleMessage runs. */
public final class HandlerCallback implements Handler.Callback {
    public final Object owner;
    public final int kind;

    public HandlerCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
