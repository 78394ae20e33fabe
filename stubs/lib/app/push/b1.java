package app.push;

import java.time.Clock;

import app.measurement.MeasurementLogger;

/**
 * Stand-in for the analytics (measurement) library's upload scheduler. Its components count
 * themselves in w when created and in x when initialised; n is set once all are assigned.
 */
public final class b1 {
    public final W_2 a = new W_2();
    public j_2 c;
    public M_2 d;
    public W0_2 e;
    public e2.b_2 f;
    public K_2 h;
    public P0_2 j;
    public T_2 l;
    public boolean n;
    public int w;
    public int x;
    /** Upload requests made so far. */
    public int uploads;
    private final g_2 settings = new g_2();
    private final MeasurementLogger log = new MeasurementLogger();

    public g_2 K() {
        return settings;
    }

    public MeasurementLogger d() {
        return log;
    }

    public Clock a() {
        return Clock.systemUTC();
    }

    /** The worker the scheduler's calls run on: in the stand-in, the caller's thread. */
    public b1 f() {
        return this;
    }

    /** Checks that the caller is on the worker; every thread is, in the stand-in. */
    public void p() {
    }

    /** Asks for an upload of what is stored. */
    public void D() {
        uploads++;
    }

    public static void I(j_2 component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
        if (!component.initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }
}
