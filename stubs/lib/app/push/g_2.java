package app.push;

/** Stand-in for the measurement library's settings: flags read from their defaults. */
public final class g_2 {
    public W_2 c;
    /** Whether measurement runs in the service process rather than the app's. */
    public boolean serviceProcess;

    public boolean z() {
        return serviceProcess;
    }

    public boolean y(String appId, y_2 flag) {
        return flag.a;
    }
}
