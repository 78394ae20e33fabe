package app.task;

/** Takes the result of a CommonContentHolder (TaskRunnable kind 1). */
public interface ConsumerTask {
    void accept(Object value);
}
