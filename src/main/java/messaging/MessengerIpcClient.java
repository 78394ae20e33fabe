package messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseArray;

import app.ipc.SoapTransport;
import app.task.TaskRunnable;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One connection to the messaging service. state: 0 idle, 1 binding, 2 bound, 3 closed (a closed
 * connection takes no more requests: d returns false and the caller opens a new one).
 */
public final class MessengerIpcClient implements ServiceConnection {
    public int state;
    public final ArrayDeque<IpcRequest> queue = new ArrayDeque<>();
    public final SparseArray<IpcRequest> requests = new SparseArray<>();
    public final MessengerIpcClient2 executorHolder;
    public SoapTransport transport;

    public MessengerIpcClient(MessengerIpcClient2 executorHolder) {
        this.executorHolder = executorHolder;
    }

    /** Takes request; false when this connection is closed. */
    public synchronized boolean d(IpcRequest request) {
        switch (state) {
            case 0:
                queue.add(request);
                state = 1;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gms");
                if (!((Context) executorHolder.appContext).bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    failAll("Unable to bind to service");
                }
                return true;
            case 1:
                queue.add(request);
                return true;
            case 2:
                queue.add(request);
                ((ScheduledExecutorService) executorHolder.executor).execute(new IpcTask(this, 1));
                return true;
            default:
                return false;
        }
    }

    /** Fails every queued and pending request with message and closes the connection. */
    public synchronized void failAll(String message) {
        int old = state;
        state = 3;
        for (IpcRequest request : queue) {
            request.fail(new ApiException(message, null));
        }
        queue.clear();
        for (int i = 0; i < requests.size(); i++) {
            requests.valueAt(i).fail(new ApiException(message, null));
        }
        requests.clear();
        if (old == 1 || old == 2) {
            ((Context) executorHolder.appContext).unbindService(this);
        }
    }

    /** Closes a bound connection once nothing is queued or pending. */
    public synchronized void finishIfIdle() {
        if (state == 2 && queue.isEmpty() && requests.size() == 0) {
            state = 3;
            ((Context) executorHolder.appContext).unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ((ScheduledExecutorService) executorHolder.executor).execute(new TaskRunnable(6, this, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        failAll("Service disconnected");
    }
}
