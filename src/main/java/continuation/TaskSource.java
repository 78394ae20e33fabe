package continuation;

/**
 * The value a finished task hands on: setValue for its result (or a failure wrapper), setResult
 * when it was cancelled (null). Waiters are woken once it is set.
 */
public final class TaskSource {
    public Object value;
    public boolean done;

    public synchronized void setResult(Object result) {
        setValue(result);
    }

    public synchronized void setValue(Object value) {
        this.value = value;
        this.done = true;
        notifyAll();
    }
}
