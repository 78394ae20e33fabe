package messaging;

import java.util.concurrent.Executor;

// Runs each task right away on the calling thread.
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable runnable) {
        // There is no queue or thread switch, so an exception from the task reaches the caller.
        runnable.run();
    }
}
