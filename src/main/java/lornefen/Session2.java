package lornefen;

import java.util.concurrent.Executor;

/**
 * The executor that tasks.TaskExecutors keeps beside the main-thread one: it runs each command
 * on the calling thread.
 */
public final class Session2 implements Executor {
    public final int kind;

    public Session2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
