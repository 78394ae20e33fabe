// Stand-in for Google measurement's SDK facade (R8 name f0_2): keeps registered listeners and runs tasks on its own thread.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;
import android.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f0_2 {
    /** the measurement service, when connected */
    public interface Service {
        void registerOnMeasurementEventListener(b0_2 listener) throws RemoteException;
    }

    /** log tag */
    public final String a = "FA";
    /** listeners and their wrappers */
    public final List<Pair> e = new ArrayList<>();
    /** the connected service; none here */
    public Service h;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** runs a task on the SDK's thread */
    public void b(Runnable task) {
        executor.execute(task);
    }
}
