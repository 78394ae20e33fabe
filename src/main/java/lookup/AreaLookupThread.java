package lookup;

/**
 * The keypad's layout runnable (KeypadView.layoutRunnable, kind 12). The keypad only declares it;
 * nothing posts it, so running it does nothing.
 */
public final class AreaLookupThread implements Runnable {
    public final Object owner;
    public final int kind;

    public AreaLookupThread(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
