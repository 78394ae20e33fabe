// Stand-in for Google measurement's deferred task (R8 name S_2): registers a listener once the service is connected.
package com.google.android.gms.internal.measurement;

public final class S_2 implements Runnable {
    private final f0_2 owner;
    private final b0_2 listener;
    private final int kind;

    public S_2(f0_2 owner, b0_2 listener, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (owner.h != null) {
            try {
                owner.h.registerOnMeasurementEventListener(listener);
            } catch (android.os.RemoteException e) {
                android.util.Log.w(owner.a, "Failed to register event listener", e);
            }
        }
    }
}
