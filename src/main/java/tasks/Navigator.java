package tasks;

/** Told of a task's result when it succeeds. */
public interface Navigator {

    void onSuccess(Object result);
}
