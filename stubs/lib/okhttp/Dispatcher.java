// Stand-in for the app's copy of OkHttp's Dispatcher: the executor that runs asynchronous calls.
package okhttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Only OkHttp's executor is kept; its call queues and request limits are absent here.
 */
public final class Dispatcher {
    private ExecutorService executor;

    public synchronized ExecutorService executorService() {
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(),
                    r -> {
                        Thread t = new Thread(r, "OkHttp Dispatcher");
                        t.setDaemon(false);
                        return t;
                    });
        }
        return executor;
    }
}
