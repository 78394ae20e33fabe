package app.push;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.K_2;

/**
 * Stand-in (analytics are not rebuilt): hands the bytes of a bundled event, or null when nothing
 * was bundled, to the receiver that asked for them, under the key "r".
 */
public class BundleQueue extends ServiceComponent {
    public BundleQueue(MeasurementService owner) {
        super(owner);
    }

    public void deliver(K_2 receiver, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray("r", data);
        receiver.c(bundle);
    }
}
