package app.crash;

import android.os.Handler;

/**
 * Runs work on the thread of a Handler (MainHandlerFactory makes the main-looper one).
 * invokeImmediately: whether work already on that thread may run at once instead of being posted.
 */
public final class MainHandlerContext {
    public final Handler handler;
    public final boolean invokeImmediately;

    public MainHandlerContext(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }

    public void dispatch(Runnable block) {
        if (invokeImmediately && handler.getLooper().isCurrentThread()) {
            block.run();
        } else {
            handler.post(block);
        }
    }
}
