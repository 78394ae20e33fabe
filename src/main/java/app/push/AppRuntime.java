package app.push;

/** The runtime that the app/push components belong to: its log, its worker and its component counts. */
public class AppRuntime {
    public DiagnosticsLog log;
    public Worker worker;
    public Object eventLog;
    public int componentCount;
    public int initializedCount;

    public void onComponentInitialized() {
        initializedCount++;
    }

    /** Fails when the component was not created, or (for a LifecycleBase) not initialized. */
    public static void checkComponent(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (component instanceof LifecycleBase && !((LifecycleBase) component).initialized) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }
}
