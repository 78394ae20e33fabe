package sinks;

/** Receives the values handed to it. */
public interface ValueSink {
    void accept(Object value);
}
