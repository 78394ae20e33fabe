/*
 * Drains a bound client's queue one request at a time: under the client's lock it moves the
 * request into the pending map and schedules a 30 s timeout task, then sends the message outside
 * the lock.
 */
package messaging;

import android.os.Message;
import android.os.RemoteException;

import app.task.TaskRunnable;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Kind 1: sends the client's queued requests over its transport, each with a 30 s timeout. */
public final class IpcTask implements Runnable {
    private final MessengerIpcClient client;
    private final int kind;

    public IpcTask(MessengerIpcClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        while (true) {
            IpcRequest request;
            synchronized (client) {
                // Only a bound connection (state 2) sends; in any other state the loop returns and
                // leaves the queue as it is.
                if (client.state != 2) {
                    return;
                }
                if (client.queue.isEmpty()) {
                    client.finishIfIdle();
                    return;
                }
                request = client.queue.poll();
                client.requests.put(request.requestId, request);
                ((ScheduledExecutorService) client.executorHolder.executor).schedule(new TaskRunnable(7, client, request), 30, TimeUnit.SECONDS);
            }
            Message message = Message.obtain();
            message.what = request.what;
            message.arg1 = request.requestId;
            message.setData(request.data);
            try {
                client.transport.send(message);
            } catch (RemoteException e) {
                client.failAll(e.getMessage());
            }
        }
    }
}
