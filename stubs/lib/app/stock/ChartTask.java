// Stand-in for the measurement library's list fetch: asks the session's remote service (none is bound here) for the list that the two strings name and hands it to the waiting caller.
package app.stock;

import android.os.Bundle;
import android.os.RemoteException;

import app.push.IPushService;
import app.push.MeasurementSession;
import app.push.UpdateParcel;

import com.google.android.gms.internal.measurement.K_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class ChartTask implements Runnable {
    private final MeasurementSession session;
    private final AtomicReference result;
    private final String first;
    private final String second;
    private final UpdateParcel parcel;
    private final K_2 receiver;

    public ChartTask(MeasurementSession session, AtomicReference result, String first, String second, UpdateParcel parcel) {
        this(session, result, first, second, parcel, null);
    }

    public ChartTask(MeasurementSession session, String first, String second, UpdateParcel parcel, K_2 receiver) {
        this(session, null, first, second, parcel, receiver);
    }

    private ChartTask(MeasurementSession session, AtomicReference result, String first, String second, UpdateParcel parcel, K_2 receiver) {
        this.session = session;
        this.result = result;
        this.first = first;
        this.second = second;
        this.parcel = parcel;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // With no remote service, or when it fails, the answer is an empty list.
        List list = new ArrayList();
        IPushService remote = session.remoteService;
        try {
            if (remote != null) {
                List answer = remote.listNotifications(first, second, parcel);
                if (answer != null) {
                    list = answer;
                }
            }
        } catch (RemoteException e) {
            // left empty
        }
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("r", new ArrayList(list));
            receiver.c(bundle);
            return;
        }
        synchronized (result) {
            result.set(list);
            result.notifyAll();
        }
    }
}
