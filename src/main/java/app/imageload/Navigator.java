package app.imageload;

/**
 * A background image job run by the PriorityThreadPool: jobs of higher priority run first, and
 * among equal priorities the one submitted first (lower sequence).
 */
public abstract class Navigator implements Runnable {
    public int priority;
    public int sequence;
}
