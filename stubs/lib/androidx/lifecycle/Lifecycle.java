// Stand-in for androidx.lifecycle (Lifecycle), a library not served as a jar.
package androidx.lifecycle;

public abstract class Lifecycle {
    /** States; the constants are the n_2 values so both names compare equal. */
    public interface State {
        n_2 DESTROYED = n_2.DESTROYED;
        n_2 INITIALIZED = n_2.INITIALIZED;
        n_2 CREATED = n_2.CREATED;
        n_2 STARTED = n_2.STARTED;
        n_2 RESUMED = n_2.RESUMED;
    }

    /** addObserver */
    public abstract void a(Object observer);

    public abstract void removeObserver(Object observer);

    public abstract n_2 getCurrentState();
}
