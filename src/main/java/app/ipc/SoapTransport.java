/*
 * Wraps a bound service's binder in a Messenger that send writes to. A null binder fails at
 * construction with RemoteException, so the messenger is never null.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/** Sends messages to a bound service through its Messenger. */
public final class SoapTransport {
    public final Messenger messenger;

    public SoapTransport(IBinder binder) throws RemoteException {
        if (binder == null) {
            throw new RemoteException("Null binder");
        }
        this.messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
