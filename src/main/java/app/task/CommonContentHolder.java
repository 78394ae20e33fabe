package app.task;

/** Work whose result TaskRunnable2 kind 0 hands, on the given handler, to a ConsumerTask. */
public interface CommonContentHolder {
    Object call() throws Exception;
}
