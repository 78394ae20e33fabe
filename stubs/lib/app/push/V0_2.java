package app.push;

import app.measurement.MeasurementHub;

/** Stand-in for the measurement library's session tracker of a runtime. */
public final class V0_2 {
    public final MeasurementHub a;
    public final U0_2 f = new U0_2();
    /** Whether the app is in the background. */
    public boolean d;

    public V0_2(MeasurementHub runtime) {
        this.a = runtime;
    }

    /** Checks that the caller is on the worker; every thread is, in the stand-in. */
    public void p() {
    }
}
