package tracing;

/** Receives timed trace marks under a label. */
public interface TraceListener {
    void reset();

    String getLabel();

    void record(long time, String name);
}
