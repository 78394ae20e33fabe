/*
 * A thread pool whose submit wraps each runnable in a PrioritizedTask, so the priority ordering
 * takes effect when the supplied queue sorts by compareTo.
 */
package app.imageload;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool extends ThreadPoolExecutor {
    @Override
    public final Future submit(Runnable runnable){
    	
        // A runnable that is not a Navigator fails this cast with ClassCastException; the future
        // returned is the wrapper itself.
        PrioritizedTask task = new PrioritizedTask((Navigator) runnable);
        execute(task);
        return task;
    }

    public final void setPoolSize(int poolSize){
    	// Core and maximum get the same value, which fixes the pool's thread limit at poolSize.
    	setCorePoolSize(poolSize);
        setMaximumPoolSize(poolSize);
    }

    public PriorityThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime,
                              TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory){
    	super(corePoolSize, maxPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory);
    }
}
